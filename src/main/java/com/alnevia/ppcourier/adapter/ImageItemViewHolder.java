/*
 * Caches one thumbnail cell's ImageView, stored as that cell's tag.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;

class ImageItemViewHolder {

    ImageView image;
    final ImageListAdapter adapter;

    ImageItemViewHolder(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

}
