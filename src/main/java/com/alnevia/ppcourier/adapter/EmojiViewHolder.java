/*
 * Caches the single image view of one emoji cell for reuse.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;

class EmojiViewHolder {

    final EmojiGridAdapter adapter;

    EmojiViewHolder(EmojiGridAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
}
