/*
 * Replays a deferred click once the running expand or collapse animation ends, so the toggle is
 * judged against the finished state.
 */
package com.f.a.expandable;

import android.view.View;
import android.view.animation.Animation;

class ToggleEndListener implements Animation.AnimationListener {
    final ToggleClickListener parent;
    final View view;

    ToggleEndListener(ToggleClickListener parent, View v) {
        this.parent = parent;
        this.view = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.performClick();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
