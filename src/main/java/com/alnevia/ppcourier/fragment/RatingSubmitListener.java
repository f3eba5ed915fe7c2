/*
 * Click handler for the rating view's submit button; it sends the chosen rating and memo through
 * ApplyResultFragment.submitScore.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.Toast;

class RatingSubmitListener implements View.OnClickListener {
    final ApplyResultFragment fragment;

    RatingSubmitListener(ApplyResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A rating of 0 counts as no choice and only shows a toast.
        if (fragment.ratingView.getRating() > 0) {
            fragment.submitScore(fragment.ratingView.getRating(), fragment.ratingView.getMemo());
        } else {
            Toast.makeText(fragment.getActivity(), "评分不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
