/*
 * Item click handler that opens SupplyDetailActivity, passing as the id extra the supply id of the
 * adapter item at the tapped position.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.json_model.SupplyDetailModel;

/**
 * Opens the tapped supply.
 */
class MyPostItemClickListener implements AdapterView.OnItemClickListener {

    final SupplyMyActivity activity;

    MyPostItemClickListener(SupplyMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SupplyDetailActivity.class);
        intent.putExtra("id", ((SupplyDetailModel) activity.adapter.getItem(position)).getSupplyId());
        activity.startActivity(intent);
    }
}
