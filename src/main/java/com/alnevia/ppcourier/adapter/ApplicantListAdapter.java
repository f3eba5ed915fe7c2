/*
 * Lists the bids placed on the user's own request, using DelegateAdapter for the shared row fields
 * and adding the owner's rating block. A waiting bid (status 1) gets an accept step and a
 * delivered one (status 6) gets a receive step. Every other status leaves both step buttons
 * hidden.
 */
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
 * The bids on the user's own request: a waiting bid can be accepted, a delivered one received, a
 * received one rated.
 */
public class ApplicantListAdapter extends DelegateAdapter {

    public ApplicantListAdapter(Context context, List bidders) {
        super(context, bidders, R.layout.adapter_request_applicant_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class fills the row first; then the rating view in this layout is bound for
        // every row, whatever its status.
        View row = super.getView(position, convertView, parent);
        bindOwnerRating((RatingView) row.findViewById(R.id.my_request_applicant_rating_view), (JSONObject) getItem(position), position);
        return row;
    }

    @Override
    void bindSteps(TextView first, TextView second, JSONObject d, int position) {
        if (d.optInt("status") == 1) {
            step(first, R.string.step_accept, DelegateOperation.ACCEPT, d, position);
        } else if (d.optInt("status") == 6) {
            step(first, R.string.step_receive, DelegateOperation.RECEIVE, d, position);
        }
    }
}
