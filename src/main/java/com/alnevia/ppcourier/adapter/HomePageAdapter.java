/*
 * Binds a list of HomePageItemModel entries to rows of the home feed and wires each row to the
 * click listeners in this package. getView inflates a row once, keeps its views in a
 * HomePageViewHolder stored as the row's tag, and rebinds every field from the current item on
 * each call. Time type and status decide whether the countdown, appointment date and offer-help
 * row show. Photos go into a fresh ImageListAdapter per bind. ItemClickListener,
 * ItemLayoutClickListener and OfferHelpClickListener read this adapter's context and
 * fragmentManager to start activities or show the visitor dialog.
 */
package com.alnevia.ppcourier.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.CountdownView;
import com.alnevia.ppcourier.custom_view.HorizontalListView;
import com.alnevia.ppcourier.model.json_model.HomePageImageModel;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class HomePageAdapter extends BaseAdapter {

    /**
     * Raw list, so each element must be a HomePageItemModel or the cast in getView throws
     * ClassCastException.
     */
    private List items;

    private LayoutInflater inflater;

    /**
     * Package-visible so the click listeners can build Intents and start activities with it;
     * getView also passes it to ImageListAdapter and the relative time formatter.
     */
    Context context;

    /**
     * Read by OfferHelpClickListener to show the visitor reminder dialog when the session has no
     * token.
     */
    FragmentManager fragmentManager;

    public HomePageAdapter(Context c, List items, FragmentManager fm) {
        this.context = c;
        this.items = items;

        fragmentManager = fm;

        // Created once from the context and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomePageItemModel item = (HomePageItemModel) getItem(position);

        final HomePageViewHolder holder;
        // A recycled row keeps whatever the previous item set, so every view's visibility is set
        // explicitly in each branch below.
        if (convertView == null) {
            holder = new HomePageViewHolder(this);

            // Inflated with a null parent, so the root's layout attributes from the XML are not
            // applied against the ListView.
            convertView = inflater.inflate(R.layout.adapter_home_page_item_rev, null);

            holder.contentLayout = (FrameLayout) convertView.findViewById(R.id.content_ll);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.head_iv);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname_tv);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.level_iv);
            holder.typeText = (TextView) convertView.findViewById(R.id.type_tv);
            holder.publishTimeText = (TextView) convertView.findViewById(R.id.publish_time_tv);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_tv);
            holder.imageList = (HorizontalListView) convertView.findViewById(R.id.image_list_view);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.mapIconText = (TextView) convertView.findViewById(R.id.map_iconic_tv);
            holder.distanceText = (TextView) convertView.findViewById(R.id.distance_info_tv);
            holder.timeTypeText = (TextView) convertView.findViewById(R.id.time_type_tv);
            holder.appointmentText  = (TextView) convertView.findViewById(R.id.yuyue_tv);
            holder.countdownView = (CountdownView) convertView.findViewById(R.id.jishi_tv);
            holder.offerHelpLayout = (RelativeLayout) convertView.findViewById(R.id.offer_help_rl);
            holder.offerHelpButton = (TextView) convertView.findViewById(R.id.offer_help_btn);

            convertView.setTag(holder);
        } else {
            holder = (HomePageViewHolder) convertView.getTag();
        }

        //set time type description and timer
        if (item.getTimeType() == 1) {
            holder.appointmentText.setVisibility(View.GONE);
            if (item.getStatus() == 1) {
                holder.timeTypeText.setText("即时");

                holder.countdownView.setVisibility(View.VISIBLE);
                // Seconds remaining come from the timeout time; the key passed is the request id
                // with "home" appended, e.g. request 42 gives "42home".
                holder.countdownView.setCountdown(CommonUtils.secondsUntil((long) item.getTimeoutTime()), item.getRequestId() + "home", "");
            } else {
                //order expired
                holder.countdownView.setVisibility(View.GONE);
                holder.timeTypeText.setText("即时(已过期)");
            }
        } else {
            holder.countdownView.setVisibility(View.GONE);

            // The date text is set even when the expired branch hides it.
            holder.appointmentText.setText(CommonUtils.formatMonthDay(item.getEndTime(), TimeZone.getDefault()));
            if (item.getStatus() == 1) {
                holder.timeTypeText.setText("预约");
                holder.appointmentText.setVisibility(View.VISIBLE);
            } else {//order expired
                holder.timeTypeText.setText("预约（已过期）");
                holder.appointmentText.setVisibility(View.GONE);
            }
        }

        //if the status is no longer waiting, hide button;
        //if is own order, hide button too
        if (item.getStatus() == 1) {
            //judge if is own order
            if (TextUtils.equals(item.getPoster().getPosterId(), UserSession.getUserId())) {
                holder.offerHelpLayout.setVisibility(View.GONE);
            } else {
                holder.offerHelpLayout.setVisibility(View.VISIBLE);
            }
        } else {//when order expired
            holder.offerHelpLayout.setVisibility(View.GONE);
        }

        // The default face drawable covers loading, an empty URI and a failed load; memory and
        // disk caching are both on.
        DisplayImageOptions options = new Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable
                .face_default).showImageOnFail(R.drawable.face_default).showImageOnLoading(R.drawable.face_default).build();
        ImageLoader.getInstance().displayImage(item.getPoster().getPicUrl2x(), holder.headImage, options);

        holder.nicknameText.setText(item.getPoster().getNickname());

        // default shares case 0's branch, so any certify level outside 0 to 5 shows level_0.
        switch (item.getPoster().getCertifyLevel()) {
            default:
            case 0:
                holder.levelImage.setImageResource(R.drawable.level_0);
                break;
            case 1:
                holder.levelImage.setImageResource(R.drawable.level_1);
                break;
            case 2:
                holder.levelImage.setImageResource(R.drawable.level_2);
                break;
            case 3:
                holder.levelImage.setImageResource(R.drawable.level_3);
                break;
            case 4:
                holder.levelImage.setImageResource(R.drawable.level_4);
                break;
            case 5:
                holder.levelImage.setImageResource(R.drawable.level_5);
                break;
        }

        // The item name resource id for the request type, looked up through ChatRepository, is set
        // as the text.
        holder.typeText.setText(ChatRepository.getTypeIcon(item.getRequestType()).getItemNameId());

        holder.publishTimeText.setText(CommonUtils.formatRelativeTime(context, item.getPostTime(), TimeZone.getDefault()));
        // Concatenating with an empty string renders the price with its type's default string
        // form.
        holder.priceText.setText("" + item.getPrice());

        // A null or empty photo list hides the strip. Otherwise each photo's 2x URL is collected
        // in order and a new ImageListAdapter replaces the previous one.
        if (item.getPostPhotos() != null && item.getPostPhotos().size() != 0) {
            holder.imageList.setVisibility(View.VISIBLE);
            //construct array list string
            ArrayList imageUrls = new ArrayList();
            for (HomePageImageModel resp : (List<HomePageImageModel>) item.getPostPhotos()) {
                imageUrls.add(resp.getPhotoUrl2x());
            }
            ImageListAdapter imageAdapter = new ImageListAdapter(context, imageUrls);
            holder.imageList.setAdapter(imageAdapter);
        } else {
            holder.imageList.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so a recycled row acts on the item now shown, not
        // the item it was first built for.
        holder.imageList.setOnItemClickListener(new ItemClickListener(this, item));

        // A click on the strip view itself follows the same navigation as an item click inside it.
        holder.imageList.setOnClickListener(new ItemLayoutClickListener(this, item));

        holder.offerHelpButton.setOnClickListener(new OfferHelpClickListener(this, item));

        holder.titleText.setText(item.getTitle());

        // The icon typeface makes the map text render as an icon glyph.
        holder.mapIconText.setTypeface(MyApplication.getIconTypeface());

        //concatenate to display source info
        holder.distanceText.setText(buildSourceText(item.getAddr(), item.getDistance()));

        return convertView;
    }

    /**
     * Prefixes "来自 " to the address and adds a distance only when it is positive. Below 1000 it
     * shows whole meters: 850.7 gives "850 米". From 1000 up it shows kilometers truncated to one
     * decimal: 2345 gives 2.345, then 23.45, truncated to 23, then 2.3, shown as "2.3 公里".
     */
    private String buildSourceText(String address, double distance) {
        StringBuilder sourceInfoBuilder = new StringBuilder();
        sourceInfoBuilder.append("来自 ");
        sourceInfoBuilder.append(address);

        if (distance > 0) {
            sourceInfoBuilder.append("（距离 ");
            if (distance < 1000) {
                sourceInfoBuilder.append( ((int) distance) + " 米");
            } else {
                sourceInfoBuilder.append(((float) ((int) ((distance / 1000) * 10)) / 10) + " 公里");
            }
            sourceInfoBuilder.append("）");
        }

        return sourceInfoBuilder.toString();
    }




}
