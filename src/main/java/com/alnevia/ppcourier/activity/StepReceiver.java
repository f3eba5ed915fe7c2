/*
 * Dispatches a broadcast from a client's ask row on the user's own trip to
 * JourneyDetailMyActivity. The delegate extra is parsed as JSON. The step extra picks the accept,
 * reject or deliver dialog, or sends the rating typed in that row.
 */
package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnevia.ppcourier.model.ApplicantRatingModel;
import com.alnevia.ppcourier.operation.DelegateOperation;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The step an ask row asks for (see adapter.StepClickListener): accept or decline it, deliver,
 * or send the rating typed in that row.
 */
class StepReceiver extends BroadcastReceiver {

    final JourneyDetailMyActivity activity;

    StepReceiver(JourneyDetailMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject d = new JSONObject(intent.getStringExtra("delegate"));
            switch (DelegateOperation.valueOf(intent.getStringExtra("step"))) {
                case ACCEPT:
                    // Accept and reject both pass the ask's delegateid, its client's userid and
                    // the trip's serviceid. This matches the order in which RejectConfirmListener
                    // takes applyId, operator and chainId.
                    activity.showAcceptDialog(d.getString("delegateid"), d.getString("userid"), d.getString("serviceid"));
                    break;
                case REJECT:
                    activity.showRejectDialog(d.getString("delegateid"), d.getString("userid"), d.getString("serviceid"));
                    break;
                case DELIVER:
                    // Delivery needs only the ask's delegateid.
                    activity.showDeliverDialog(d.getString("delegateid"));
                    break;
                case RATE:
                    // The row position defaults to 0 when the extra is absent. A malformed
                    // delegate or a missing key throws JSONException before this point; the
                    // exception is only logged, and no rating is sent.
                    ApplicantRatingModel rating = activity.getApplicantReview(intent.getIntExtra("position", 0));
                    activity.sendScore(d.getString("delegateid"), rating.getRating(), rating.getMemo());
                    break;
            }
        } catch (JSONException e) {
            DebugLog.logHttp(e.getMessage());
        }
    }
}
