/*
 * Holds the views of one home feed row. HomePageAdapter.getView fills them once when it inflates a
 * row and reads the holder back from the row's tag on reuse, so later binds skip findViewById.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.custom_view.CountdownView;
import com.alnevia.ppcourier.custom_view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

class HomePageViewHolder {

    FrameLayout contentLayout;
    CircleImageView headImage;
    TextView nicknameText;
    ImageView levelImage;
    TextView typeText;
    TextView publishTimeText;
    TextView priceText;
    HorizontalListView imageList;
    TextView titleText;
    TextView mapIconText;
    TextView distanceText;
    TextView timeTypeText;
    TextView appointmentText;
    CountdownView countdownView;
    RelativeLayout offerHelpLayout;
    TextView offerHelpButton;
    /**
     * The owning adapter, fixed at construction.
     */
    final HomePageAdapter adapter;

    HomePageViewHolder(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

}
