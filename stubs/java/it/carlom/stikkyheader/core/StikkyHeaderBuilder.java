// Stand-in for StikkyHeader's it.carlom.stikkyheader.core.StikkyHeaderBuilder (ListView only).
package it.carlom.stikkyheader.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class StikkyHeaderBuilder {

    private final ListView listView;
    private View header;
    private int minHeightHeader;

    private StikkyHeaderBuilder(ListView listView) {
        this.listView = listView;
    }

    public static StikkyHeaderBuilder stickTo(ListView listView) {
        return new StikkyHeaderBuilder(listView);
    }

    /** The header is the view with this id inside container, which also holds the list. */
    public StikkyHeaderBuilder setHeader(int id, ViewGroup container) {
        header = container.findViewById(id);
        return this;
    }

    public StikkyHeaderBuilder minHeightHeader(int minHeight) {
        minHeightHeader = minHeight;
        return this;
    }

    public StikkyHeader build() {
        return new StikkyHeaderListView(listView, header, minHeightHeader);
    }
}
