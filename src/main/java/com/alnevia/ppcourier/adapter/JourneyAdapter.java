package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.operation.DelegateOperation;

import org.json.JSONObject;

import java.util.List;

/**
 * The user's own ask on a trip: it can be cancelled while waiting or accepted, received once
 * delivered, and sent again once cancelled or declined.
 */
public class JourneyAdapter extends DelegateAdapter {

    public JourneyAdapter(Context context, List items) {
        super(context, items, R.layout.adapter_delegate_item);
    }

    @Override
    void bindSteps(TextView first, TextView second, JSONObject d, int position) {
        int status = d.optInt("status");
        if (status == 1 || status == 5) {
            step(first, R.string.step_cancel, DelegateOperation.CANCEL, d, position);
        } else if (status == 6) {
            step(first, R.string.step_receive, DelegateOperation.RECEIVE, d, position);
        } else if (status == 2 || status == 3) {
            step(first, R.string.step_resend, DelegateOperation.RESEND, d, position);
        }
    }
}
