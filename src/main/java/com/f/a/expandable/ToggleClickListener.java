/*
 * Click handler for a row's trigger view that toggles its content view and keeps the adapter's
 * single expanded position in step. A click that arrives mid-animation is deferred until that
 * animation ends. Otherwise visibility decides the direction, any other expanded row is collapsed
 * first, and the listener is notified of each change.
 */
package com.f.a.expandable;

import android.view.View;
import android.view.animation.Animation;

class ToggleClickListener implements View.OnClickListener {
    final int position;
    final View view;
    final ExpandCollapseWrapper outer;

    ToggleClickListener(ExpandCollapseWrapper outer, View view, int position) {
        this.outer = outer;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {

        Animation animation = view.getAnimation();

        if (animation != null && animation.hasStarted()
                && !animation.hasEnded()) {
            // Replaces the listener set by animateToggle, so when this run ends the click is
            // replayed instead of the scroll check.
            animation.setAnimationListener(new ToggleEndListener(this, v));
            return;
        }

        view.setAnimation(null);

        // Visible content means this click collapses it; GONE content means it expands.
        boolean isCollapsing = view.getVisibility() == View.VISIBLE;

        if (!isCollapsing) {
            outer.expandState.set(position, true);
        } else {
            outer.expandState.set(position, false);
        }

        int dispatchToggleTyp = ExpandCollapseAnimation.EXPAND;

        if (!isCollapsing) {
            // it is expanding after this click
            if (outer.expandedPosition != -1 && outer.expandedPosition != position) {
                // some other view is expanded
                // collapse expanded view
                if (outer.expandedView != null) {
                    // The previously expanded row animates closed only if its view is still bound;
                    // its state bit is cleared either way.
                    outer.animateToggle(outer.expandedView, ExpandCollapseAnimation.COLLAPSE);
                    outer.dispatchToggle(ExpandCollapseAnimation.COLLAPSE, outer.expandedView, outer.expandedPosition);
                }
                outer.expandState.set(outer.expandedPosition, false);
            }
            outer.expandedView = view;
            outer.expandedPosition = position;
        } else {
            dispatchToggleTyp = ExpandCollapseAnimation.COLLAPSE;
            // already expanded item has been collapsed
            if (outer.expandedPosition == position) {
                outer.expandedPosition = -1;
            }
        }
        outer.animateToggle(view, dispatchToggleTyp);
        outer.dispatchToggle(dispatchToggleTyp, view, position);
    }
}
