/*
 * Pages through the URL list of PicsDetailActivity and inflates one zoomable image view per page.
 * Each page gets a tap listener that closes the viewer and a long-press listener that offers to
 * save the image. It also gets an image load whose listener swaps the progress bar for the image
 * once loading ends. Pages are added to the container when instantiated and removed when
 * destroyed, and the page view itself serves as the key object.
 */
package com.alnevia.ppcourier.activity;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.gesture_imageview.GestureImageView;

class PicsPagerAdapter extends PagerAdapter {

    final PicsDetailActivity activity;

    PicsPagerAdapter(PicsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count reads activity.urls directly, so changes to that list must be followed by
        // notifyDataSetChanged on this adapter.
        return activity.urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Entries are percent-decoded before use, so "a%20b.jpg" becomes "a b.jpg". This decoded
        // string is both the load URL and the one passed to the save listener.
        String url = Uri.decode((String) activity.urls.get(position));
        DisplayImageOptions options = new Builder().cacheOnDisk(true).showImageOnFail(R.drawable.picture)
                .showImageForEmptyUri(R.drawable.picture).build();
        DisplayImageOptions options1 = new Builder().cacheInMemory(false).cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.picture).showImageOnFail(R.drawable.picture).build();
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_big_size_pic_item, null);
        GestureImageView imageView = (GestureImageView) view.findViewById(R.id.pic_detail_item_iv);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.image_loading_progressbar);
        imageView.setOnClickListener(new PicsDetailClickListener(PicsPagerAdapter.this));
        imageView.setOnLongClickListener(new PicSaveLongClickListener(PicsPagerAdapter.this, url));
        DisplayImageOptions options2 = (url.startsWith("http://")) ? options : options1;
        ImageLoader.getInstance().displayImage(url, imageView, options2, new PicLoadListener(PicsPagerAdapter.this, progressBar, imageView));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
