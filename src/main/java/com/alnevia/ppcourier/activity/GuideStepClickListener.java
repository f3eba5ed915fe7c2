/*
 * Steps through the two-stage guide popup on MainActivity using the activity's shared
 * pendingCount. The click that brings the count to 1 hides the avatar and the two hint images, and
 * reveals the switch, the panel and its two images. Any later count dismisses the popup and resets
 * the counter to 0, so the next showing starts again from the first step.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;

class GuideStepClickListener implements View.OnClickListener {
    final MainActivity a;
    final de.hdodenhof.circleimageview.CircleImageView avatarView;
    final ImageView firstHintView;
    final ImageView secondHintView;
    final SwitchButton switchButton;
    final LinearLayout panelLayout;
    final ImageView panelImageView1;
    final ImageView panelImageView2;
    GuideStepClickListener(MainActivity a, de.hdodenhof.circleimageview.CircleImageView avatarView,
                           ImageView firstHintView, ImageView secondHintView, SwitchButton switchButton, LinearLayout panelLayout, ImageView panelImageView1, ImageView panelImageView2) {
        this.a = a;
        this.avatarView = avatarView;
        this.firstHintView = firstHintView;
        this.secondHintView = secondHintView;
        this.switchButton = switchButton;
        this.panelLayout = panelLayout;
        this.panelImageView1 = panelImageView1;
        this.panelImageView2 = panelImageView2;
    }
    public void onClick(View v) {
        // Incrementing before the switch means a counter left at 0 by a previous run maps this
        // click to case 1.
        a.pendingCount++;
        switch (a.pendingCount) {
            case 1:
                avatarView.setVisibility(View.INVISIBLE);
                firstHintView.setVisibility(View.INVISIBLE);
                secondHintView.setVisibility(View.INVISIBLE);
                switchButton.setVisibility(View.VISIBLE);
                panelLayout.setVisibility(View.VISIBLE);
                panelImageView1.setVisibility(View.VISIBLE);
                panelImageView2.setVisibility(View.VISIBLE);
                break;
            default:
                a.guidePopup.dismiss();
                a.pendingCount = 0;
                break;
        }
    }
}
