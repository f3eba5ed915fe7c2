/*
 * List adapter that shows incoming service requests, one HomePageItemModel per row. getView reuses
 * rows through a PushRequestViewHolder stored in the view tag and loads the poster's avatar
 * through the shared ImageLoader. It fills in the nickname, title, type, price and address. Rows
 * with time type 1 show a live countdown toward the request's timeout; all others show a start and
 * end time range instead. The address line gets a distance suffix only when the request carries a
 * positive distance.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.custom_view.CountdownView;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PushRequestAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    private Context context;

    public PushRequestAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Builds the address, four spaces, then a distance label: under 1000 it shows meters truncated
     * to an integer, otherwise kilometers truncated to one decimal. For 850.7 the number shown is
     * 850; for 1234.5 the kilometer value is (int)(12.345)/10.0f = 1.2; a distance of 0 or less
     * leaves only the address and the spaces.
     */
    private String formatDistance(String addr, double distance){
        StringBuilder sb = new StringBuilder();
        sb.append(addr);
        sb.append("    ");
        if(distance>0){
            sb.append("距离：");
            if(distance<1000){
                sb.append((int)distance + " 米");
            } else {
                sb.append(((int) (distance/1000.0*10.0)/10.0f) + " 公里");
            }

        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        HomePageItemModel article = (HomePageItemModel) getItem(i);

        PushRequestViewHolder holder;

        if(view==null){
            holder = new PushRequestViewHolder(this);
            view = inflater.inflate(R.layout.adapter_push_request, null);
            holder.avatar = (CircleImageView) view.findViewById(R.id.head_iv);
            holder.nicknameText = (TextView) view.findViewById(R.id.nickname_tv);
            holder.titleText = (TextView) view.findViewById(R.id.title_tv);
            holder.typeText= (TextView)view.findViewById(R.id.type_tv);
            holder.timeTypeText = (TextView) view.findViewById(R.id.time_type_tv);
            holder.timeText = (TextView) view.findViewById(R.id.time_tv);
            holder.priceText = (TextView) view.findViewById(R.id.price_tv);
            holder.distanceText = (TextView) view.findViewById(R.id.distance_tv);
            holder.countdownView = (CountdownView) view.findViewById(R.id.time_remaining_tv);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (PushRequestViewHolder) view.getTag();
        }

        // load image

        DisplayImageOptions options = new Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.face_default)
                .showImageOnLoading(R.drawable.face_default)
                .showImageOnFail(R.drawable.face_default)
                .build();

        // Options are rebuilt on every bind; the default face drawable stands in while loading, on
        // failure, and for an empty URI.
        ImageLoader.getInstance().displayImage(
                article.getPoster().getPicUrl2x(),
                holder.avatar, options
        );

        holder.nicknameText.setText(article.getPoster().getNickname());
        holder.titleText.setText(article.getTitle());
        TypeIconModel typeIconModel = ChatRepository.getTypeIcon(article.getRequestType());
        holder.typeText.setText(typeIconModel.getItemNameId());
        // Both branches set visibility on every widget they touch because a row can be recycled
        // between the two time types.
        if(article.getTimeType()==1){
            // 即时
            holder.timeTypeText.setText(R.string.text_jishi);
            holder.timeText.setVisibility(View.GONE);
            holder.countdownView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            // The countdown gets the seconds left until the timeout, the request id and a prefix
            // label.
            holder.countdownView.setCountdown(CommonUtils.secondsUntil(article.getTimeoutTime()), article.getRequestId(), "剩余时间 ");
        } else {
            holder.timeTypeText.setText(R.string.text_yuyue);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(CommonUtils.formatTimeRange(article.getStartTime(), article.getEndTime()));
            // INVISIBLE rather than GONE keeps the countdown's space in the row layout.
            holder.countdownView.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        }
        // Appending an empty string passes a CharSequence, so setText shows the price rather than
        // treating a numeric value as a resource id.
        holder.priceText.setText(article.getPrice() + "");

        // Without a positive distance the address is shown alone, with no trailing spaces.
        if(article.getDistance()>0){
            holder.distanceText.setText(formatDistance(article.getAddr(), article.getDistance()));
        } else {
            holder.distanceText.setText(article.getAddr());
        }

        return view;
    }
}
