/*
 * A ListView that draws three extra views over its rows: a pinned section header, the index bar
 * and a letter preview. These views are not added as children; onMeasure and onLayout size and
 * place them by hand, and dispatchDraw paints them after the rows so they sit on top. Every touch
 * is first offered to the index bar. When the bar consumes it, the preview is shown, the list does
 * not scroll, and the bar calls back onSectionSelected to jump the list. The pinned header follows
 * the adapter's pinned state for the first visible row.
 */
package com.alnevia.ppcourier.index_filter_listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.ppcourier.R;

public class PinnedHeaderListView extends ListView implements SectionSelectedListener{

    // CONSTRUCTOR
    public PinnedHeaderListView(Context context)
    {
        super(context);
        this.context = context;
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context = context;
    }
    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context,attrs,defStyleAttr);
        this.context = context;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////                                  Member properties
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //region Public properties
    // datasets
    Context context;
    /**
     * Set in setAdapter; it supplies the pinned state and fills the header view.
     */
    PinnedHeaderAdapter sectionAdapter;

    // views & dimensions
    View pinnedHeaderView;
    /**
     * Must be an IndexBarView, because onTouchEvent casts it; set through setIndexBarView.
     */
    View indexBarView;
    /**
     * Laid out to the left of indexBarView, so the index bar must be set whenever the preview is
     * shown.
     */
    View previewView;

    /**
     * Sizes cached by onMeasure for use by onLayout and updatePinnedHeader.
     */
    int pinnedHeight;
    int pinnedWidth;
    int indexBarMargin;
    int indexBarWidth;
    int indexBarHeight;
    int previewWidth;
    int previewHeight;

    /**
     * Last Y reported by the index bar; onLayout centers the preview on it.
     */
    float touchY;               // Y coordinate of touch

    /**
     * Read by onMeasure, onLayout and dispatchDraw. The pinned and preview flags change during
     * scrolling and touches, while indexBarVisible changes only through setIndexBarVisibility.
     */
    boolean pinnedVisible = false;
    boolean previewVisible = false;
    boolean indexBarVisible = true;

    //endregion


    private CustomListener customListener = null;
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////                                  Private methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //region Private members
    private void setPreviewTextVisibility(Boolean visible) {
        if (visible) {
            previewVisible = true;
        } else {
            previewVisible = false;
        }
    }

    @Override
    public void onSectionSelected(float touchY, int index, String header) {
        // Stored before setSelection so that the layout pass that follows places the preview at
        // this touch.
        this.touchY = touchY;
        if (previewView instanceof TextView) {
            ((TextView)previewView).setText(header);
        }
        // setSelection requests a new layout, in which onLayout moves the preview to touchY.
        setSelection(index);
    }
    //endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////                                  Public methods & Override methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //region Public methods

    public void updatePinnedHeader(int firstVisibleItem) {

        // Without a header view the adapter is not consulted.
        if (pinnedHeaderView == null) return;

        // update pinned view visibility
        switch (sectionAdapter.getPinnedState(firstVisibleItem)) {

            // State 0: nothing is pinned for the first visible row, so dispatchDraw skips the
            // header.
            case 0: // header gone
                pinnedVisible = false;
                break;
            case 1: // header fully visible at the top
                // Lays the header out again only when it was moved, for example after being pushed
                // up in state 2.
                if (pinnedHeaderView.getTop() != 0) {
                    pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);
                }
                sectionAdapter.configurePinnedHeader(pinnedHeaderView, firstVisibleItem);
                pinnedVisible = true;
                break;
            case 2: // header pushed up by the next section
                // Requires at least one visible child.
                int bottomOfSection = getChildAt(0).getBottom();
                int headerHeight = pinnedHeaderView.getHeight();

                // Slides the header up so its bottom meets the bottom of the first row. For
                // example, a header 40 high with the row bottom at 25 gives -15, so it is laid out
                // from -15 to 25. Once the row bottom is at or below the header height, the offset
                // is 0.
                int headerMoveDistance =  (bottomOfSection < headerHeight) ? (bottomOfSection - headerHeight) : 0;
                if (pinnedHeaderView.getTop() != headerMoveDistance) {
                    pinnedHeaderView.layout(0, headerMoveDistance, pinnedWidth, pinnedHeight + headerMoveDistance);
                }
                // The header content is refreshed on every call, whatever its position.
                sectionAdapter.configurePinnedHeader(pinnedHeaderView, firstVisibleItem);
                pinnedVisible = true;
                break;
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the extra views overlay them, with the preview drawn last and on
        // top.
        super.dispatchDraw(canvas);

        if (pinnedHeaderView != null && pinnedVisible) {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }

        if (indexBarView != null && indexBarVisible) {
            drawChild(canvas, indexBarView, getDrawingTime());
        }

        if (previewView != null && previewVisible) {
            drawChild(canvas, previewView, getDrawingTime());
        }
    }

    public CustomListener getCustomListener() {
        return customListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (pinnedHeaderView != null) {
            // set width of header to same as width of listview
            pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);
            // Applies the pinned state again, since the layout just above resets any push-up
            // offset.
            updatePinnedHeader(getFirstVisiblePosition());
        }

        if (indexBarView != null && indexBarVisible){
            // A right-aligned strip inset by indexBarMargin on three sides. For example, width
            // 1080, margin 10 and bar width 60 give left 1010 and right 1070, top 10 and bottom
            // height - 10.
            indexBarView.layout(getMeasuredWidth() - indexBarMargin - indexBarWidth, indexBarMargin,
                    getMeasuredWidth() - indexBarMargin, getMeasuredHeight()-indexBarMargin);
        }

        if (previewView != null && previewVisible){
            // The right edge touches the bar's left edge, and the preview is centered vertically
            // on touchY; touchY 300 with preview height 100 gives top 250 and bottom 350.
            previewView.layout(indexBarView.getLeft()-previewWidth, (int)touchY-previewHeight/2,
                    indexBarView.getLeft(), (int)(touchY-previewHeight/2)+previewHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list measures itself first; each extra view is then measured with the list's own
        // specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // measure for pinned header if used
        if (pinnedHeaderView != null) {
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            pinnedWidth = pinnedHeaderView.getMeasuredWidth();
            pinnedHeight = pinnedHeaderView.getMeasuredHeight();
        }

        // measure for index bar if used
        if (indexBarView != null && indexBarVisible){
            measureChild(indexBarView, widthMeasureSpec, heightMeasureSpec);
            indexBarWidth = indexBarView.getMeasuredWidth();
            indexBarHeight = indexBarView.getMeasuredHeight();
        }

        // The preview is remeasured only while it is visible, so its cached size comes from the
        // last visible pass.
        if (previewView != null && previewVisible) {
            measureChild(previewView, widthMeasureSpec, heightMeasureSpec);
            previewWidth = previewView.getMeasuredWidth();
            previewHeight = previewView.getMeasuredHeight();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The custom listener hears about every touch, whether or not the bar consumes it.
        if (customListener != null){
            customListener.onTouch();
        }

        boolean handled = false;
        // The bar receives every event in this list's coordinates; true means it consumed the
        // event.
        if ((indexBarView != null) && (((IndexBarView)indexBarView).onTouchEvent(event))){
            setPreviewTextVisibility(true);
            handled = true;
        } else {
            setPreviewTextVisibility(false);
            // Only events the bar declined reach normal list scrolling and clicks.
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter that is not a CityIndexAdapter fails this cast.
        sectionAdapter = (CityIndexAdapter)adapter;
        super.setAdapter(adapter);

    }

    public void setCustomListener(CustomListener customListener) {
        this.customListener = customListener;
    }

    public void setIndexBarView(View indexBarView) {
        // Same dimension the bar uses as its inner margin.
        indexBarMargin =(int) context.getResources().getDimension(R.dimen.index_bar_view_margin);
        this.indexBarView = indexBarView;
    }

    /**
     * When false, the bar is not measured, laid out or drawn, but onTouchEvent still offers it
     * events.
     */
    public void setIndexBarVisibility(Boolean visible) {
        if (visible) {
            indexBarVisible = true;
        } else {
            indexBarVisible = false;
        }
    }


    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;

        // disable vertical fading when pinned header present
        if (pinnedHeaderView != null) {
                // Removes the vertical fading edges so rows are not faded next to the header.
                setFadingEdgeLength(0);
        }
    }
    public void setPreviewView(View view) {
        // Only stored here; it is shown while the bar consumes touches.
        this.previewView = view;
    }
    //endregion
}
