/*
 * Holds the icon and label views of one chat menu entry for reuse.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.TextView;

class ChatMenuViewHolder {

    final ChatMenuAdapter adapter;

    ChatMenuViewHolder(ChatMenuAdapter adapter) {
        this.adapter = adapter;
    }

    TextView icon;
    TextView label;
}
