/*
 * Builds rating rows from ProductRecord items. Each row has an avatar loaded by Universal Image
 * Loader, a name, a star rating, a memo, a time, and a description whose middle part is blue.
 * getView reuses the ScoreListHolder tagged on a recycled view, or inflates a new row. It then
 * binds every field again on each call, and getId picks which description prefix is used.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.ProductRecord;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.List;
import java.util.TimeZone;

public class ScoreListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Elements must be ProductRecord, because getView casts each one.
     */
    private List items;

    public ScoreListAdapter(Context context, List items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Field mapping used below: getBarcode gives the avatar URI, getUnit the name, getImageUrl the
     * memo, getPrice the rating, getStock the time, and getBrand with getId the description.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on each call, but it is used only when a new row must be
        // inflated.
        LayoutInflater inflater = LayoutInflater.from(context);
        ProductRecord modelItem = (ProductRecord)getItem(position);
        ScoreListHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_score_list_item, null);
            holder = new ScoreListHolder(this);
            // init holder
            holder.headIcon = (ImageView)convertView.findViewById(R.id.score_list_head_icon);
            holder.nicknameTextView = (TextView)convertView.findViewById(R.id.score_list_nickname_tv);
            holder.descTextView = (TextView)convertView.findViewById(R.id.score_list_desc);
            holder.ratingBar = (RatingBar)convertView.findViewById(R.id.score_list_rating_bar);
            holder.memoTextView = (TextView)convertView.findViewById(R.id.score_list_memo);
            holder.timeTextView = (TextView)convertView.findViewById(R.id.score_list_time);

            convertView.setTag(holder);
        }else{
            holder = (ScoreListHolder)convertView.getTag();
        }

        // load head icon
        DisplayImageOptions headOption = new Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.face_default)
                .showImageOnFail(R.drawable.face_default)
                .showImageForEmptyUri(R.drawable.face_default).build();
        // The options are rebuilt for each row. face_default shows while loading, after a failure
        // and for an empty URI, and loaded avatars are cached in memory and on disk.
        ImageLoader.getInstance()
                .displayImage(modelItem.getBarcode(), holder.headIcon, headOption);

        holder.nicknameTextView.setText(modelItem.getUnit());
        holder.memoTextView.setText( modelItem.getImageUrl() );
        // The value is cast to float, and RatingBar limits it to its own star range.
        holder.ratingBar.setRating((float)modelItem.getPrice());
        // getStock is treated as a timestamp and formatted in the device's default time zone.
        holder.timeTextView.setText(CommonUtils.formatShortDateTime(modelItem.getStock(), TimeZone.getDefault()));

        // set desc text
        if(modelItem.getId() == 0){
                // item is journey
            int journeyLen = context.getResources().getString(R.string.score_list_desc_1_journey).length();
            // The prefix length and brand length mark where the brand sits inside desc. Example: a
            // 4-character prefix and the brand ABC give prefix+ABC+suffix, and the span covers
            // indices 4 to 7, which is exactly ABC.
            int maxLocLen = modelItem.getBrand().length();
            String desc = context.getResources().getString(R.string.score_list_desc_1_journey)
                    + modelItem.getBrand() + context.getResources().getString(R.string.score_list_desc_2);

            SpannableString ss = new SpannableString(desc);
            // The string is built once and never edited, so the inclusive flags only colour the
            // brand part blue.
            ss.setSpan(new ForegroundColorSpan(Color.BLUE), journeyLen,journeyLen + maxLocLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            holder.descTextView.setText(ss);
        }else if(modelItem.getId() == 1){
                // item is request
            int takeOrderLen = context.getResources().getString(R.string.score_list_desc_1_request).length();
            // Same steps as the id 0 branch, but with the request prefix; the span again covers
            // exactly the brand text.
            int maxLocLen = modelItem.getBrand().length();
            String desc = context.getResources().getString(R.string.score_list_desc_1_request)
                    + modelItem.getBrand() + context.getResources().getString(R.string.score_list_desc_2);

            SpannableString ss = new SpannableString(desc);
            ss.setSpan(new ForegroundColorSpan(Color.BLUE), takeOrderLen,takeOrderLen + maxLocLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            holder.descTextView.setText(ss);
        }

        // When getId is neither 0 nor 1, no branch runs and a recycled row keeps the description
        // of the item it showed before.
        return convertView;
    }

}
