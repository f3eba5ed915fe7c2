/*
 * Caches the avatar, rating bar and four text views of one score row, plus the adapter that
 * created it.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ScoreListHolder {
    ImageView headIcon;
    TextView nicknameTextView;
    TextView descTextView;
    RatingBar ratingBar;
    TextView memoTextView;
    TextView timeTextView;

    final ScoreListAdapter adapter;

    ScoreListHolder(ScoreListAdapter adt) { this.adapter = adt; }
}
