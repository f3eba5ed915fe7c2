/*
 * Dispatches a broadcast from the user's own ask row on a trip to
 * SearchJourneyResultDetailActivity. The step extra picks one of three actions: show the cancel
 * dialog, show the receive dialog, or reopen SubmitJourneyApplicationActivity with resendAction so
 * the ask can be sent again.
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
 * The step the user's ask row asks for (see adapter.StepClickListener): cancel it, confirm
 * receipt, or send it again with its payment, address and memo filled in.
 */
class ResultReceiver extends BroadcastReceiver {

    final SearchJourneyResultDetailActivity activity;

    ResultReceiver(SearchJourneyResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The delegate is parsed even for CANCEL and RECEIVE, which do not read it. A
            // malformed delegate extra therefore drops those steps too, after the JSONException is
            // logged.
            JSONObject d = new JSONObject(intent.getStringExtra("delegate"));
            switch (DelegateOperation.valueOf(intent.getStringExtra("step"))) {
                case CANCEL:
                    activity.showCancelDialog();
                    break;
                case RECEIVE:
                    activity.showReceiveDialog();
                    break;
                case RESEND:
                    // The resend form is prefilled from the trip and from the ask. From the trip
                    // it takes the title and nickname held by the activity and the tripid from
                    // this screen's intent. From the ask it takes the address id, the quotation as
                    // payment, the receiver's name and phone, the address and the memo. Any
                    // missing ask key throws before startActivity, so no form opens.
                    Intent resend = new Intent(activity, SubmitJourneyApplicationActivity.class);
                    resend.setAction(SearchJourneyResultDetailActivity.resendAction);
                    resend.putExtra("title", activity.title);
                    resend.putExtra("nickname", activity.nickname);
                    resend.putExtra("tripid", activity.getIntent().getStringExtra("tripid"));
                    resend.putExtra("addrid", d.getString("addrid"));
                    resend.putExtra("payment", d.getString("quotation"));
                    resend.putExtra("name", d.getString("receivername"));
                    resend.putExtra("phone", d.getString("receiverphone"));
                    resend.putExtra("addr", d.getString("addr"));
                    resend.putExtra("comment", d.getString("memo"));
                    activity.startActivity(resend);
                    break;
            }
        } catch (JSONException e) {
            DebugLog.logHttp(e.getMessage());
        }
    }
}
