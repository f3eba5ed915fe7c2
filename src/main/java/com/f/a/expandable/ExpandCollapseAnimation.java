/*
 * Animation that slides a view in or out by moving the bottom margin of its LinearLayout params
 * between minus its measured height and zero, requesting a layout on each frame. The view must
 * already be measured and sit in a LinearLayout when the animation is built.
 */
package com.f.a.expandable;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ExpandCollapseAnimation extends Animation {
    public static final int EXPAND = 0;
    public static final int COLLAPSE = 1;

    private View target;
    private int mode;
    private int targetHeight;
    private LinearLayout.LayoutParams layoutParams;

    public ExpandCollapseAnimation(View target, int animType) {
        this.target = target;
        this.targetHeight = this.target.getMeasuredHeight();
        layoutParams = (LinearLayout.LayoutParams) target
                .getLayoutParams();
        this.mode = animType;
        if (this.mode == EXPAND) {
            // Expanding starts fully hidden behind a negative margin; collapsing starts fully
            // shown.
            layoutParams.bottomMargin = -targetHeight;
        } else {
            layoutParams.bottomMargin = 0;
        }
        target.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1f) {
            if (mode == EXPAND) {
                // For a height of 200 at time 0.25, expanding gives -(200 - 50) = -150 and
                // collapsing gives -50.
                this.layoutParams.bottomMargin = -(targetHeight
                        - (int) (targetHeight * interpolatedTime));
            } else {
                this.layoutParams.bottomMargin = -((int) (targetHeight * interpolatedTime));
            }
            Log.d("ExpandCollapseAnimation", "anim height " + this.layoutParams.bottomMargin);
            target.requestLayout();
        } else {
            // At the end a collapsed view is also set GONE, so it is hidden and takes no space.
            if (mode == EXPAND) {
                this.layoutParams.bottomMargin = 0;
                target.requestLayout();
            } else {
                this.layoutParams.bottomMargin = -targetHeight;
                target.setVisibility(View.GONE);
                target.requestLayout();
            }
        }
    }
}
