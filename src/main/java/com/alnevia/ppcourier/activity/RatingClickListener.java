package com.alnevia.ppcourier.activity;

import android.view.View;

/**
 * The rating panel's submit on the client's side of a request or of a trip: sends the rating to
 * the owner. Each screen makes it with itself.
 */
class RatingClickListener implements View.OnClickListener {

    final SearchRequestResultDetailActivity requestActivity;
    final SearchJourneyResultDetailActivity journeyActivity;

    RatingClickListener(SearchRequestResultDetailActivity activity) {
        requestActivity = activity;
        journeyActivity = null;
    }

    RatingClickListener(SearchJourneyResultDetailActivity activity) {
        requestActivity = null;
        journeyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (requestActivity != null) {
            requestActivity.submitScore();
        } else {
            journeyActivity.sendScore();
        }
    }
}
