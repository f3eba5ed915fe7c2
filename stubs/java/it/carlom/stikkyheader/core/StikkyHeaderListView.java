// Stand-in for StikkyHeader's it.carlom.stikkyheader.core.StikkyHeaderListView: an empty list header
// as tall as the header keeps the first row below it; the list's scroll listener is taken over, moves
// the header and passes every event on to the listener given to setOnScrollListener.
package it.carlom.stikkyheader.core;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class StikkyHeaderListView extends StikkyHeader {

    private AbsListView.OnScrollListener delegate;

    StikkyHeaderListView(ListView listView, View header, int minHeightHeader) {
        super(header, minHeightHeader);
        // measured after the header (the list is laid out after its container measured both), so it
        // is as tall as the header from the first layout on
        final View placeholder = new View(listView.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
            }
        };
        listView.addHeaderView(placeholder, null, false);
        header.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (placeholder.getHeight() != bottom - top) {
                    placeholder.requestLayout();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (delegate != null) {
                    delegate.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // the placeholder is row 0; once it has scrolled away the header is fully moved up
                View first = view.getChildAt(0);
                StikkyHeaderListView.this.onScroll(firstVisibleItem == 0 && first != null
                        ? -first.getTop() : Integer.MAX_VALUE);
                if (delegate != null) {
                    delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        delegate = listener;
    }
}
