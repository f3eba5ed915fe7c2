/*
 * Binds a list of URL strings to horizontal thumbnail cells. getView inflates the cell layout only
 * when no recycled view is given, keeps its ImageView in an ImageItemViewHolder tag, and hands the
 * URL at that position to the shared ImageLoader instance. HomePageAdapter builds a new instance
 * with a row's photo URLs on each bind.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;

import java.util.List;

/**
 * This adapter shows image thumbnails loaded from a list of image URLs.
 */
public class ImageListAdapter extends BaseAdapter {

    /**
     * Raw list; each element is cast to String when its cell is bound.
     */
    private List imageUrls;

    private LayoutInflater inflater;

    private Context context;

    public ImageListAdapter(Context c, List imageUrls) {
        this.context = c;
        this.imageUrls = imageUrls;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_horizontal_image_item, null);
            holder = new ImageItemViewHolder(this);
            holder.image = (ImageView)convertView.findViewById(R.id.image_iv);
            convertView.setTag(holder);
        } else {
            holder = (ImageItemViewHolder) convertView.getTag();
        }

        //display thumbnail for each item
        DisplayImageOptions options = new Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.picture).showImageForEmptyUri(R.drawable.picture).showImageOnFail(R.drawable.picture)
                .build();

        // The picture drawable shows while loading, for an empty URL and on failure, with memory
        // and disk caching on.
        ImageLoader.getInstance().displayImage((String) imageUrls.get(position), holder.image, options);

        return convertView;
    }
}
