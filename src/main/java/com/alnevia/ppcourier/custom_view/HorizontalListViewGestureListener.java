/*
 * Turns GestureDetector callbacks into list behaviour. Down and fling go back to the view, and
 * scroll moves the content. Taps and long presses map the touched child to an adapter position for
 * the item listeners.
 */
package com.alnevia.ppcourier.custom_view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    HorizontalListViewGestureListener(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDownEvent(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFlingEvent(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listView.resetState();
        int viewIndex = listView.getChildIndexAt((int) e.getX(), (int) e.getY());
        // getChildIndexAt gives a negative index when no child is under the point, and
        // clickBlocked suppresses both kinds of click.
        if (viewIndex >= 0 && !listView.clickBlocked) {
            View listItem = listView.getChildAt(viewIndex);
            AdapterView.OnItemLongClickListener longClickListener = listView.getOnItemLongClickListener();
            if (longClickListener != null) {
                // The child index counts from the first visible item: with firstVisiblePosition 5
                // and child 2, the adapter position is 7.
                int itemIndex = listView.firstVisiblePosition + viewIndex;
                boolean handled = longClickListener.onItemLongClick(listView, listItem, itemIndex, listView.adapter.getItemId(itemIndex));
                // Haptic feedback plays only when the listener reports that it consumed the press.
                if (handled) {
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        listView.setTouchScrolling(true);
        listView.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        listView.resetState();
        // GestureDetector's distanceX is the previous x minus the current x, so dragging the
        // finger left gives a positive value that advances currentX.
        listView.currentX += (int) distanceX;
        listView.scrollByOffset(Math.round(distanceX));
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listView.resetState();
        AdapterView.OnItemClickListener clickListener = listView.getOnItemClickListener();
        int viewPosition = listView.getChildIndexAt((int) e.getX(), (int) e.getY());
        if (viewPosition >= 0 && !listView.clickBlocked) {
            View listItem = listView.getChildAt(viewPosition);
            int itemPosition = listView.firstVisiblePosition + viewPosition;
            // When a child is hit but there is no item listener, control falls through to the
            // empty-space listener below.
            if (clickListener != null) {
                clickListener.onItemClick(listView, listItem, itemPosition, listView.adapter.getItemId(itemPosition));
                return true;
            }
        }
        if (listView.onEmptySpaceClickListener != null && !listView.clickBlocked) {
            listView.onEmptySpaceClickListener.onClick(listView);
        }
        // Returns true only when an item click listener ran.
        return false;
    }
}
