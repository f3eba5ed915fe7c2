/*
 * Feeds a supply card's picture strip. Each SupplyDetailPictureModel becomes an
 * adapter_horizontal_image_item cell, whose image view the shared Universal Image Loader instance
 * fills from the model's 2x picture URL.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.SupplyDetailPictureModel;

import java.util.List;

/**
 * Picture strip of a supply card: one thumbnail per SupplyDetailPictureModel, from its 2x URL.
 */
public class SupplyPicturesAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each element must be a SupplyDetailPictureModel, as getView casts it.
     */
    private List pictures;

    public SupplyPicturesAdapter(Context context, List pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_horizontal_image_item, null);
        }
        // Options are built on each bind. Loading, an empty URI and failure all show the same
        // picture drawable, and images are cached in memory and on disk, so scrolling back does
        // not fetch them again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.picture).showImageForEmptyUri(R.drawable.picture).showImageOnFail(R.drawable.picture)
                .build();
        // The loader fetches off the UI thread and sets the bitmap later, so getView returns at
        // once with the placeholder showing.
        ImageLoader.getInstance().displayImage(((SupplyDetailPictureModel) pictures.get(position)).getPicUrl2x(),
                (ImageView) convertView.findViewById(R.id.image_iv), options);
        return convertView;
    }
}
