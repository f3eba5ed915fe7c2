/*
 * Animation listener that, after an expand animation ends inside a ListView, smoothly scrolls the
 * list so the newly shown content comes into view. It scrolls only when the view is not visible on
 * screen at all or when its visible bottom sits exactly on the list's bottom edge.
 */
package com.f.a.expandable;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

class ScrollOnCollapseListener implements Animation.AnimationListener {
    /**
     * Holds the animation type that animateToggle passes in, compared against EXPAND.
     */
    final int position;
    final View view;
    final ExpandCollapseWrapper adapter;

    ScrollOnCollapseListener(ExpandCollapseWrapper adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (position == ExpandCollapseAnimation.EXPAND) {
            if (adapter.parentGroup instanceof ListView) {
                ListView listView = (ListView) adapter.parentGroup;

                // The scroll distance is the view's bottom within its parent, and the scroll lasts
                // as long as the animation.
                int heightToScroll = view.getBottom();

                Rect currentViewRect = new Rect();
                boolean globalVisibility = view.getGlobalVisibleRect(currentViewRect);

                Rect listRect = new Rect();
                listView.getGlobalVisibleRect(listRect);
                if (!globalVisibility) {
                    listView.smoothScrollBy(heightToScroll, adapter.getAnimDuration());
                } else if (listRect.bottom == currentViewRect.bottom) {
                    listView.smoothScrollBy(heightToScroll, adapter.getAnimDuration());
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
