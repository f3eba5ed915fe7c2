// Stand-in for StikkyHeader's it.carlom.stikkyheader.core.StikkyHeader: a header view overlaying the
// top of a scrolling view, moved up as the content scrolls until minHeightHeader px remain.
package it.carlom.stikkyheader.core;

import android.view.View;

public abstract class StikkyHeader {

    protected final View mHeader;
    protected final int mMinHeightHeader;

    protected StikkyHeader(View header, int minHeightHeader) {
        mHeader = header;
        mMinHeightHeader = minHeightHeader;
    }

    /** Moves the header up by scrolledY px, but never further than leaves mMinHeightHeader visible. */
    protected void onScroll(int scrolledY) {
        mHeader.setTranslationY(-Math.min(scrolledY, mHeader.getHeight() - mMinHeightHeader));
    }
}
