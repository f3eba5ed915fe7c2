/*
 * Keeps one view per adapter item, created when first needed and held until the data is replaced.
 * Each layout measures all of them, records their left edges in itemLefts and attaches only those
 * that overlap the inner width. Scrolling only changes currentX: scrollToPosition sets it, a fling
 * hands it to the Scroller, and each layout reads the Scroller back and clamps currentX to
 * 0..maxX. The gesture and touch listeners call back into the package-private methods such as
 * onDownEvent, onFlingEvent and scrollByOffset.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its adapter's views out side by side and scrolls them horizontally by touch and fling.
 * currentX is the scroll offset of the content in pixels. A tap between or beyond the items goes
 * to the listener given to setOnClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /**
     * Set by setAdapter so the next layout drops the held item views and asks the adapter for new
     * ones.
     */
    boolean dataChanged = false;
    boolean dataValid = false;
    /** Set when a touch stops a fling, so that touch is not taken as a click. */
    boolean clickBlocked = false;
    int firstVisiblePosition = 0;
    /**
     * Clamped to 0..maxX on each layout, so a value set between layouts may be cut back.
     */
    int currentX = 0;
    View.OnClickListener onEmptySpaceClickListener;
    GestureDetector gestureDetector;

    private Scroller scroller;
    /**
     * FLING from onFlingEvent until a layout finds the Scroller done; TOUCH_SCROLL goes back to
     * IDLE when the finger lifts.
     */
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private HorizontalListViewDataObserver dataObserver = new HorizontalListViewDataObserver(this);
    /** One view per adapter item, and the left edge of each item in the content. */
    private List<View> itemViews = new ArrayList<View>();
    private List<Integer> itemLefts = new ArrayList<Integer>();
    /**
     * Largest currentX: content width minus inner width, or 0 when everything fits; also the right
     * bound of a fling.
     */
    private int maxX = 0;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
        setOnTouchListener(new HorizontalListViewTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            // The old adapter must stop notifying this view before it is replaced.
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter starts at the left edge with any running fling stopped.
        currentX = 0;
        firstVisiblePosition = 0;
        scroller.forceFinished(true);
        recycleViews();
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        scrollToPosition(position);
    }

    /** An AdapterView takes no plain click listener; this one is for taps outside the items. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        onEmptySpaceClickListener = listener;
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children this is firstVisiblePosition - 1, so -1 after a layout that showed
        // nothing.
        return firstVisiblePosition + getChildCount() - 1;
    }

    /** Scrolls so that the item at index starts at the left edge. */
    public void scrollToPosition(int index) {
        // itemLefts is filled only by onLayout, so before the first layout nothing happens; since
        // onLayout clamps currentX to maxX, an item near the end may stop short of the left edge.
        if (index >= 0 && index < itemLefts.size()) {
            scroller.forceFinished(true);
            currentX = itemLefts.get(index);
            requestLayout();
        }
    }

    /** Clears the pressed state the children took from the last touch. */
    void resetState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }

    /** Drops the item views, so the next layout gets them from the adapter again. */
    void recycleViews() {
        removeAllViewsInLayout();
        itemViews.clear();
        itemLefts.clear();
    }

    boolean onDownEvent(MotionEvent e) {
        // A down that stops a running fling only stops it; clickBlocked keeps that touch from
        // counting as a tap.
        clickBlocked = !scroller.isFinished();
        scroller.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        return true;
    }

    boolean onFlingEvent(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The velocity is negated because a finger moving left (negative velocityX) must raise
        // currentX; x is bounded to 0..maxX and y stays 0.
        scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
        // onLayout reads the Scroller position and, while the fling runs, posts
        // HorizontalListViewLayoutRunnable.
        requestLayout();
        return true;
    }

    /** Index of the child under (x, y), or -1 when the point is on no child. */
    int getChildIndexAt(int x, int y) {
        android.graphics.Rect hit = new android.graphics.Rect();
        for (int i = 0; i < getChildCount(); i++) {
            // The hit rect is in this view's coordinates, so x and y must be as well.
            getChildAt(i).getHitRect(hit);
            if (hit.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /** While the finger scrolls the items, the enclosing list must not take the touch. */
    void setTouchScrolling(boolean touchScrolling) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(touchScrolling);
        }
    }

    void setCurrentScrollState(ScrollState state) {
        scrollState = state;
    }

    /** Moves the children at once; the next layout places them from currentX. */
    void scrollByOffset(int dx) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children move left by dx; currentX itself is not changed here.
            getChildAt(i).offsetLeftAndRight(-dx);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lifting or cancelling ends a touch scroll, so the parent may intercept again.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            setTouchScrolling(false);
            if (scrollState == ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
                setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when the height is not fixed: the first item, measured with an unspecified height,
        // gives the height plus padding; an empty adapter keeps the height from super.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View first = itemView(0);
            measureItem(first, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            recycleViews();
            dataChanged = false;
        }
        dataValid = true;
        // Items get exactly the inner height unless their own layout params fix one.
        int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        itemLefts.clear();
        int contentWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = itemView(i);
            measureItem(item, heightSpec);
            // Lefts are running sums of widths: widths 100, 150, 80 give lefts 0, 100, 250 and
            // contentWidth 330; with an inner width of 200, maxX is 130.
            itemLefts.add(contentWidth);
            contentWidth += item.getMeasuredWidth();
        }
        int width = right - left - getPaddingLeft() - getPaddingRight();
        maxX = Math.max(0, contentWidth - width);

        if (scroller.computeScrollOffset()) {
            // computeScrollOffset advances a running fling and returns false once it is done,
            // leaving currentX as it was.
            currentX = scroller.getCurrX();
        }
        currentX = Math.max(0, Math.min(currentX, maxX));

        removeAllViewsInLayout();
        firstVisiblePosition = -1;
        for (int i = 0; i < itemViews.size(); i++) {
            View item = itemViews.get(i);
            int itemLeft = getPaddingLeft() + itemLefts.get(i) - currentX;
            // An item is skipped when its right edge is at or before the inner left edge or its
            // left edge at or after the inner right edge: with the widths above and currentX 120,
            // item 0 ends 20 px before the edge and is skipped, items 1 and 2 are shown and
            // firstVisiblePosition is 1.
            if (itemLeft + item.getMeasuredWidth() <= getPaddingLeft() || itemLeft >= getPaddingLeft() + width) {
                continue;
            }
            if (firstVisiblePosition < 0) {
                firstVisiblePosition = i;
            }
            addViewInLayout(item, -1, item.getLayoutParams(), true);
            item.layout(itemLeft, getPaddingTop(), itemLeft + item.getMeasuredWidth(), getPaddingTop() + item.getMeasuredHeight());
        }
        // When no item is visible, -1 becomes 0.
        firstVisiblePosition = Math.max(firstVisiblePosition, 0);

        if (!scroller.isFinished()) {
            post(new HorizontalListViewLayoutRunnable(this));
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            // A fling ends here, on the first layout that finds the Scroller finished.
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private View itemView(int position) {
        while (itemViews.size() <= position) {
            // convertView is null, so each item gets a fresh view; itemViews grows in order, so
            // the position passed is that of the new entry.
            View item = adapter.getView(itemViews.size(), null, this);
            if (item.getLayoutParams() == null) {
                // Items without params wrap their width and fill the height.
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            itemViews.add(item);
        }
        return itemViews.get(position);
    }

    private void measureItem(View item, int heightSpec) {
        ViewGroup.LayoutParams params = item.getLayoutParams();
        // A fixed positive width is exact; WRAP_CONTENT and MATCH_PARENT are both measured
        // unspecified, so items take their own width.
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        item.measure(widthSpec, heightSpec);
    }
}
