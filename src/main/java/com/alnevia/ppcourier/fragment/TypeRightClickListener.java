/*
 * Handles a tap on a sub-type in the right pane. It reloads the nearby list filtered by that
 * sub-type's id and then closes the popup.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.adapter.FilterTextAdapter;
import com.alnevia.ppcourier.model.ListItemModel;

class TypeRightClickListener implements AdapterView.OnItemClickListener {
    final NearbyFragment fragment;
    final FilterTextAdapter adapter;

    TypeRightClickListener(NearbyFragment nearbyFragment, FilterTextAdapter textAdapter) {
        this.fragment = nearbyFragment;
        this.adapter = textAdapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ListItemModel item = (ListItemModel)this.adapter.getItem(position);
        // reloadByType also stores the id, so later swipe refreshes and load-mores keep this
        // filter.
        this.fragment.reloadByType(item.getTypeId());
        this.fragment.dismissTypePopup();
    }
}
