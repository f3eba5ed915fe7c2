/*
 * Opens BApplyResultActivity for a tapped row of the applied list and passes that row's request id
 * as the "id" extra.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.json_model.MyAppliedModel;

class MyAppliedItemClickListener implements AdapterView.OnItemClickListener{

    final MyAppliedActivity activity;

    MyAppliedItemClickListener(MyAppliedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Intent i = new Intent(activity, BApplyResultActivity.class);
        // position is used directly as an index into activity.applies, so the rows must be shown
        // in the same order as that list.
        MyAppliedModel item = (MyAppliedModel) activity.applies.get(position);
        i.putExtra("id", item.getRequestId());
        activity.startActivity(i);
    }
}
