/*
 * Item click handler that opens SupplyApplyResultActivity for the tapped order, passing as the id
 * extra the order id of the adapter item at that position.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.json_model.ApplySupplyResultModel;

/**
 * Opens the tapped order.
 */
class MyApplyItemClickListener implements AdapterView.OnItemClickListener {

    final SupplyMyApplyActivity activity;

    MyApplyItemClickListener(SupplyMyApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SupplyApplyResultActivity.class);
        intent.putExtra("id", ((ApplySupplyResultModel) activity.adapter.getItem(position)).getOrderId());
        activity.startActivity(intent);
    }
}
