/*
 * Receives a requested step for a bid row and turns it into an action on a
 * SearchRequestResultDetailActivity. The intent carries the delegate as a JSON string and the step
 * as a DelegateOperation constant name. Cancel and deliver open the screen's confirm dialogs.
 * Resend opens SubmitRequestApplicationActivity with the resend action, prefilled from the
 * activity's loaded nickname and title and the delegate's quotation and memo.
 */
package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnevia.ppcourier.operation.DelegateOperation;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The step the user's bid row asks for (see adapter.StepClickListener): cancel it, deliver, or
 * send it again with its payment and memo filled in.
 */
class DetailRefreshReceiver extends BroadcastReceiver {

    final SearchRequestResultDetailActivity activity;

    DetailRefreshReceiver(SearchRequestResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The delegate is parsed before the switch, so a malformed string blocks every step,
            // even cancel and deliver, which do not use it.
            JSONObject d = new JSONObject(intent.getStringExtra("delegate"));
            // The step extra must exactly match a DelegateOperation constant name, since valueOf
            // is case-sensitive.
            switch (DelegateOperation.valueOf(intent.getStringExtra("step"))) {
                case CANCEL:
                    activity.showCancelDialog();
                    break;
                case DELIVER:
                    activity.showDeliverDialog();
                    break;
                case RESEND:
                    Intent resend = new Intent(activity, SubmitRequestApplicationActivity.class);
                    resend.setAction(SearchJourneyResultDetailActivity.resendAction);
                    resend.putExtra("nickname", activity.nickname);
                    resend.putExtra("title", activity.title);
                    resend.putExtra("requestid", activity.getIntent().getStringExtra("requestid"));
                    resend.putExtra("payment", d.getString("quotation"));
                    resend.putExtra("comment", d.getString("memo"));
                    activity.startActivity(resend);
                    break;
            }
        } catch (JSONException e) {
            DebugLog.logHttp(e.getMessage());
        }
    }
}
