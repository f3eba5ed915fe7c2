/*
 * Rating panel that inflates its layout into itself, looks up its child views once in
 * onFinishInflate, and then shows or hides its areas from a StatusFlags object in setData. getMemo
 * and getRating read what the user typed and selected in the edit area. The child lookups must run
 * before setData or either getter is called, or those fields are still null. Which party's score
 * lands in which area depends on whether the flags mark the receiver side, so one layout serves
 * both parties.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.StatusFlags;

/**
 * 评分view
 */
public class RatingView extends LinearLayout {
    private Context context;
    private View.OnClickListener submitListener;

    private LinearLayout scoreLayout;
    private RelativeLayout receiveRatingLayout;
    private RelativeLayout sendRatingLayout;
    private RelativeLayout ratingEditLayout;
    private RatingBar ratingBar;
    private EditText memoEdit;
    public TextView submitButton;

    private RatingBar receiveRatingBar;
    private TextView receiveMemoView;
    private RatingBar sendRatingBar;
    private TextView sendMemoView;

    public RatingView(Context context) {
        this(context, null);
        // The framework calls onFinishInflate only for views inflated from XML, so a view built in
        // code calls it here to bind its children.
        onFinishInflate();
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is attached to this LinearLayout, so the findViewById calls below search
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.view_score_custom, this, true);
    }

    public String getMemo() {
        // An empty field yields "", otherwise the typed text.
        return TextUtils.isEmpty(memoEdit.getText().toString()) ? "" : memoEdit.getText().toString();
    }

    public int getRating() {
        // The fractional part is dropped, so 3.5 stars returns 3.
        return (int) (ratingBar.getRating());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scoreLayout = (LinearLayout) findViewById(R.id.score_view_layout);
        receiveRatingLayout = (RelativeLayout) findViewById(R.id.my_receive_rating_rl);
        sendRatingLayout = (RelativeLayout) findViewById(R.id.my_send_rating_rl);
        ratingEditLayout = (RelativeLayout) findViewById(R.id.rating_edit_rl);
        receiveRatingBar = (RatingBar) findViewById(R.id.my_receive_score_rating_bar);
        receiveMemoView = (TextView) findViewById(R.id.my_receive_rating_memo);
        sendRatingBar = (RatingBar) findViewById(R.id.my_send_score_rating_bar);
        sendMemoView = (TextView) findViewById(R.id.my_send_rating_memo);
        ratingBar = (RatingBar) findViewById(R.id.score_rating_bar);
        memoEdit = (EditText) findViewById(R.id.rating_memo);
        submitButton = (TextView) findViewById(R.id.score_rating_submit);
        submitButton.setOnClickListener(submitListener);
    }

    /**
     * A rate state of exactly 1 means that party has rated; any other value hides its area. The
     * edit area appears just when the area labelled as sent has nothing to show. For example, on
     * the receiver side with sender state 0 and receiver state 1, the received area shows the
     * receiver's score and memo, the sent area is hidden, and the edit area is shown.
     */
    public void setData(StatusFlags rFlags) {
        if (rFlags.isRatingVisible()) {
            /* shows scores */
            scoreLayout.setVisibility(View.VISIBLE);
            if (rFlags.isReceiverSide()) {
                /* receiver's rating goes to the received area */
                if (rFlags.getReceiverRateState() == 1) {
                    receiveRatingLayout.setVisibility(View.VISIBLE);
                    receiveRatingBar.setRating(rFlags.getReceiverScore());
                    receiveMemoView.setText(rFlags.getReceiverMemo());
                } else {
                    receiveRatingLayout.setVisibility(View.GONE);
                }
                /* sender's rating goes to the sent area, otherwise the edit area is shown */
                if (rFlags.getSenderRateState() == 1) {
                    sendRatingLayout.setVisibility(View.VISIBLE);
                    ratingEditLayout.setVisibility(View.GONE);
                    sendRatingBar.setRating(rFlags.getSenderScore());
                    sendMemoView.setText(rFlags.getSenderMemo());
                } else {
                    sendRatingLayout.setVisibility(View.GONE);
                    ratingEditLayout.setVisibility(View.VISIBLE);
                }
            } else {
                /* receiver's rating goes to the sent area, otherwise the edit area is shown */
                if (rFlags.getReceiverRateState() == 1) {
                    sendRatingLayout.setVisibility(View.VISIBLE);
                    ratingEditLayout.setVisibility(View.GONE);
                    sendRatingBar.setRating(rFlags.getReceiverScore());
                    sendMemoView.setText(rFlags.getReceiverMemo());
                } else {
                    sendRatingLayout.setVisibility(View.GONE);
                    ratingEditLayout.setVisibility(View.VISIBLE);
                }
                /* sender's rating goes to the received area */
                if (rFlags.getSenderRateState() == 1) {
                    receiveRatingLayout.setVisibility(View.VISIBLE);
                    receiveRatingBar.setRating(rFlags.getSenderScore());
                    receiveMemoView.setText(rFlags.getSenderMemo());
                } else {
                    receiveRatingLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // With ratings hidden, the inner areas keep whatever visibility they had, but the
            // whole panel is gone.
            scoreLayout.setVisibility(View.GONE);
        }
    }
}
