/*
 * Resets the location search: empties the text field and both result lists, shows the result list
 * in place of the map, and then notifies the activity through onSearchCleared.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final LBSActivity a;
    ClearSearchClickListener(LBSActivity a) {
        this.a = a;
    }
    @Override
    public void onClick(View v) {
        a.addressView.locationEdit.setText("");
        a.searchResults.clear();
        a.resultAdapter.clear();
        a.mapView.setVisibility(View.INVISIBLE);
        a.resultContainer.setVisibility(View.VISIBLE);
        a.onSearchCleared();
    }
}
