/*
 * Dispatches a broadcast from a bid row on the user's own request to RequestDetailMyActivity. The
 * delegate extra is parsed as JSON. The step extra, a DelegateOperation name, then picks one of
 * three actions: accept the bid with its userid, delegateid and quotation, confirm receipt, or
 * send the rating typed in that row.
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
 * The step a bid row asks for (see adapter.StepClickListener): accept it, confirm receipt, or
 * send the rating typed in that row.
 */
class RequestDetailReceiver extends BroadcastReceiver {

    final RequestDetailMyActivity activity;

    RequestDetailReceiver(RequestDetailMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A malformed delegate extra or a missing key throws JSONException, which is only
            // logged, so the requested step is dropped without any message to the user.
            JSONObject d = new JSONObject(intent.getStringExtra("delegate"));
            switch (DelegateOperation.valueOf(intent.getStringExtra("step"))) {
                case ACCEPT:
                    activity.confirmAccept(d.getString("userid"), d.getString("delegateid"), d.getString("quotation"));
                    break;
                case RECEIVE:
                    activity.confirmReceive();
                    break;
                case RATE:
                    // The row position defaults to 0 when the extra is absent. The rating and memo
                    // collected from that row are sent with the bid's delegateid.
                    ApplicantRatingModel rating = activity.collectRatings(intent.getIntExtra("position", 0));
                    activity.sendDelegateScore(d.getString("delegateid"), rating.getRating(), rating.getMemo());
                    break;
            }
        } catch (JSONException e) {
            DebugLog.logHttp(e.getMessage());
        }
    }
}
