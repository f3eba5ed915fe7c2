/*
 * Holds the row views of PushRequestAdapter so a recycled row is bound without repeated
 * findViewById calls; the adapter fills these fields once when it inflates a row.
 */
package com.alnevia.ppcourier.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnevia.ppcourier.custom_view.CountdownView;

import de.hdodenhof.circleimageview.CircleImageView;

class PushRequestViewHolder {
    final PushRequestAdapter owner;
    CircleImageView avatar;
    TextView nicknameText;
    TextView titleText;
    TextView typeText;
    TextView timeTypeText;
    TextView timeText;
    TextView priceText;
    TextView distanceText;
    CountdownView countdownView;
    View divider;

    PushRequestViewHolder(PushRequestAdapter owner) {
        this.owner = owner;
    }
}
