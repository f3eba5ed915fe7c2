/*
 * Adds animated expand and collapse behavior to rows of a wrapped list adapter, tracking a single
 * expanded position. After the wrapped adapter builds a row, getView records the parent and
 * bindView locates the trigger and content views. bindView then restores the content's look from
 * per-position state and attaches a ToggleClickListener. That listener updates the package-visible
 * expandState, expandedPosition and expandedView, then calls animateToggle and dispatchToggle.
 */
package com.f.a.expandable;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.BitSet;

public abstract class ExpandCollapseWrapper extends BaseWrapperAdapter{

    /**
     * Content view currently bound to expandedPosition, or null once that view was recycled for
     * another position.
     */
    View expandedView = null;
    /**
     * -1 means no row is expanded.
     */
    int expandedPosition = -1;
    private OnExpandListener toggleListener;
    private int animDuration = 330;
    /**
     * One bit per adapter position; a set bit means that position's content is shown expanded when
     * bound.
     */
    BitSet expandState = new BitSet();
    /**
     * First measured content height per position, reused to hide collapsed content behind a
     * negative margin; -1 from get means not yet recorded.
     */
    private final SparseIntArray heights = new SparseIntArray(10);
    ViewGroup parentGroup;


    public ExpandCollapseWrapper(ListAdapter wrapped) {
        super(wrapped);
    }

    void dispatchToggle(int type, View expandedView, int expandedPosition) {
        if (toggleListener != null) {
            if (type == ExpandCollapseAnimation.EXPAND) {
                toggleListener.onExpanded(expandedView, expandedPosition);
            } else if(type == ExpandCollapseAnimation.COLLAPSE){
                toggleListener.onCollapsed(expandedView, expandedPosition);
            }
        }
    }

    private void bindItem(View control, View expandable, int position) {
        // A recycled content view that used to be the expanded one stops counting as expanded once
        // it shows another position.
        if(expandable == expandedView&&position != expandedPosition){
            expandedView = null;
        }
        if(position == expandedPosition){
            expandedView = expandable;
        }


        if(heights.get(position,-1)==-1){
            heights.put(position,expandable.getMeasuredHeight());
            applyVisibility(expandable, position);
        } else {
            applyVisibility(expandable, position);
        }
        control.setOnClickListener(new ToggleClickListener(this, expandable, position));
    }


    private void applyVisibility(View expandable, int position) {
        final LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) expandable
                .getLayoutParams();
        if (expandState.get(position)) {
            expandable.setVisibility(View.VISIBLE);
            linearLayoutParams.bottomMargin = 0;
        } else {
            expandable.setVisibility(View.GONE);
            // Collapsed content is hidden and pulled up by its cached height, matching the end
            // state of a collapse animation.
            linearLayoutParams.bottomMargin = -heights.get(position);
        }
    }

    final void animateToggle(View expandable, int type) {

        Animation animation = new ExpandCollapseAnimation(expandable, type);
        animation.setDuration(getAnimDuration());
        // The listener receives the animation type, so it can scroll the list after an expansion.
        animation.setAnimationListener(new ScrollOnCollapseListener(this, type, expandable));
        expandable.startAnimation(animation);
    }


    public abstract View findTriggerView(View view);
    public abstract View findContentView(View view);

    public void bindView(View view, int position){
        View triggerView = findTriggerView(view);
        View contentView = findContentView(view);
        contentView.measure(view.getWidth(), view.getHeight());
        bindItem(triggerView, contentView, position);
        contentView.requestLayout();
    }


    public int getAnimDuration() {
        return animDuration;
    }


    public boolean isExpanded(){
        return expandedPosition != -1;
    }

    /**
     * Returns true when a row was expanded; its content animates closed only if its view is still
     * bound.
     */
    public boolean collapse(){
        if(isExpanded()){
            if(expandedView != null){
                animateToggle(expandedView, ExpandCollapseAnimation.COLLAPSE);
            }
            expandState.set(expandedPosition,false);
            expandedPosition = -1;
            return true;
        }
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Stored for ScrollOnCollapseListener, which scrolls only when this parent is a ListView.
        parentGroup = parent;

        View view = super.getView(position,convertView,parent);

        bindView(view, position);

        return view;
    }
}
