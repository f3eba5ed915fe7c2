/*
 * Handles taps in the left category pane of the type popup. It highlights the tapped row and
 * refills the right pane with that category's sub-items, reusing the list the right adapter wraps.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnevia.ppcourier.adapter.FilterTextAdapter;
import com.alnevia.ppcourier.model.CategoryItem;

import java.util.List;

class TypeLeftClickListener implements AdapterView.OnItemClickListener {
    final NearbyFragment fragment;
    final List rightItems;
    final List allTypes;
    final FilterTextAdapter rightAdapter;
    final ListView leftListView;

    TypeLeftClickListener(NearbyFragment nearbyFragment, List rightList, List typeList, FilterTextAdapter textAdapter, ListView leftList) {
        this.fragment = nearbyFragment;
        this.rightItems = rightList;
        this.allTypes = typeList;
        this.rightAdapter = textAdapter;
        this.leftListView = leftList;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only visible rows have child views, and child i shows adapter position
        // getFirstVisiblePosition() + i. For example, if the first visible position is 2, tapping
        // position 3 colours child 1.
        for(int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            if(position == parent.getFirstVisiblePosition() + i) {
                // -1 is opaque white as an ARGB int, and 0 is fully transparent.
                child.setBackgroundColor(-1);
            } else {
                child.setBackgroundColor(0);
            }
        }

        this.rightItems.clear();
        // The position indexes allTypes directly because the left list has no header views.
        this.rightItems.addAll(((CategoryItem)this.allTypes.get(position)).getSubItems());
        this.rightAdapter.notifyDataSetChanged();
        this.leftListView.setSelection(position);
    }
}
