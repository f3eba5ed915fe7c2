/*
 * Submits the rating view's score and memo through submitScore only when the rating is above zero.
 * A zero rating shows "评分不能为空" instead and sends nothing.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.Toast;

class RatingClickListener implements View.OnClickListener {

    final ApplicantFragment fragment;

    RatingClickListener(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void onClick(View v) {
        if(fragment.ratingView.getRating() > 0) {
            fragment.submitScore(fragment.ratingView.getRating(), fragment.ratingView.getMemo());
        } else {
            Toast.makeText(fragment.getActivity(), "评分不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
