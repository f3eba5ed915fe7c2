/*
 * Caches the picture, title, date and body views of one message row, plus the adapter that created
 * it.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SystemMsgHolder {
    ImageView icon;
    TextView titleTextView;
    TextView dateTextView;
    TextView bodyTextView;

    final SystemMsgAdapter adapter;

    SystemMsgHolder(SystemMsgAdapter adt){
        this.adapter = adt;
    }
}
