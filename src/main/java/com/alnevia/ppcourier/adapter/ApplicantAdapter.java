package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.custom_view.RatingView;
import com.alnevia.ppcourier.operation.DelegateOperation;

import org.json.JSONObject;

import java.util.List;

/**
 * The asks on the user's own trip: a waiting ask can be accepted or declined, an accepted one is
 * delivered (the trip's owner buys and brings the things), a received one is rated.
 */
public class ApplicantAdapter extends DelegateAdapter {

    public ApplicantAdapter(Context context, List applicants) {
        super(context, applicants, R.layout.adapter_journey_applicant_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        bindOwnerRating((RatingView) row.findViewById(R.id.my_journey_applicant_rating_view), (JSONObject) getItem(position), position);
        return row;
    }

    @Override
    void bindSteps(TextView first, TextView second, JSONObject d, int position) {
        if (d.optInt("status") == 1) {
            step(first, R.string.step_accept, DelegateOperation.ACCEPT, d, position);
            step(second, R.string.step_reject, DelegateOperation.REJECT, d, position);
        } else if (d.optInt("status") == 5) {
            step(first, R.string.step_deliver, DelegateOperation.DELIVER, d, position);
        }
    }
}
