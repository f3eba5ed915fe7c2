package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.json_model.PushRequestModel;

/**
 * See {@link AdapterView.OnItemClickListener#onItemClick}
 * of the list in {@link PushRequestListActivity}, which is used
 * to start {@link BApplyActivity} to show the detail of the push request.
 */
class PushRequestItemClickListener implements AdapterView.OnItemClickListener {

    final PushRequestListActivity activity;

    PushRequestItemClickListener(PushRequestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes activity.requestList directly, so that list must stay in the same
        // order as the adapter's rows. Both extras are required by the started activity.
        Intent intent = new Intent(activity, BApplyActivity.class);
        intent.putExtra("id", ((PushRequestModel) activity.requestList.get(position)).getRequestId());
        intent.putExtra("interface", "?r=request/detail-for-applicant");
        activity.startActivity(intent);
    }
}
