/*
 * Base for the lists of asks and bids, where each row is a JSONObject from the server. getView
 * fills the shared fields (nickname, quotation, memo, status text), hides both step buttons, then
 * calls the subclass's bindSteps, which shows the buttons fitting the status through step. Each
 * shown button sends a StepClickListener broadcast naming the operation, the delegate JSON and the
 * row position. Subclasses for the owner's side also call bindOwnerRating, whose submit button
 * sends the RATE operation the same way.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.custom_view.RatingView;
import com.alnevia.ppcourier.model.StatusFlags;
import com.alnevia.ppcourier.operation.DelegateOperation;

import org.json.JSONObject;

import java.util.List;

/**
 * Rows of asks or bids (the server's delegate JSON): who, the offered payment, the memo and the
 * state, with up to two step buttons that the subclass sets for the state. Status: 1 waiting, 2
 * cancelled, 3 declined, 4 timed out, 5 accepted, 6 delivered, 7 received, 8 both rated.
 */
abstract class DelegateAdapter extends BaseAdapter {

    /**
     * Package-visible, and handed to every StepClickListener so the step broadcast is sent from
     * it.
     */
    final Context context;
    private final List items;
    private final int layout;

    DelegateAdapter(Context context, List items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps a status code to its label resource; codes 1 to 7 each have their own label.
     */
    static int statusText(int status) {
        switch (status) {
            case 1: return R.string.delegate_status_1;
            case 2: return R.string.application_2_cancel;
            case 3: return R.string.application_3_r_not_accept;
            case 4: return R.string.application_4_timeout;
            case 5: return R.string.delegate_status_5;
            case 6: return R.string.application_6_confirm;
            case 7: return R.string.application_7_confirm;
            // Every other code lands here, including 8 and the 0 that optInt returns when status
            // is missing, so a row without a status shows the finished label.
            default: return R.string.application_8_finish;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, null);
        }
        JSONObject d = (JSONObject) items.get(position);
        ((TextView) convertView.findViewById(R.id.delegate_name_tv)).setText(d.optString("nickname"));
        ((TextView) convertView.findViewById(R.id.delegate_quotation_tv)).setText(d.optString("quotation"));
        ((TextView) convertView.findViewById(R.id.delegate_memo_tv)).setText(d.optString("memo"));
        ((TextView) convertView.findViewById(R.id.delegate_status_tv)).setText(statusText(d.optInt("status")));
        TextView first = (TextView) convertView.findViewById(R.id.delegate_step_1);
        TextView second = (TextView) convertView.findViewById(R.id.delegate_step_2);
        // Both buttons are hidden on every bind because rows are recycled; without this a row
        // could keep the buttons of a row with another status.
        first.setVisibility(View.GONE);
        second.setVisibility(View.GONE);
        bindSteps(first, second, d, position);
        return convertView;
    }

    abstract void bindSteps(TextView first, TextView second, JSONObject d, int position);

    /**
     * Makes one step button visible with its label and a new listener, replacing any listener left
     * over from a recycled row.
     */
    void step(TextView button, int label, DelegateOperation step, JSONObject d, int position) {
        button.setVisibility(View.VISIBLE);
        button.setText(label);
        button.setOnClickListener(new StepClickListener(context, step, d, position));
    }

    /**
     * The owner's rating of a received delegate (status 7 on): what the client gave is shown, and
     * the owner's own rating or the form to give it.
     */
    void bindOwnerRating(RatingView ratingView, JSONObject d, int position) {
        StatusFlags flags = new StatusFlags();
        // The applicant flag is true only for status 7 and above, while the poster flag below is
        // always true.
        flags.setApplicantView(d.optInt("status") >= 7);
        flags.setPosterView(true);
        // Missing keys read as 0 or an empty string through optInt and optString, so an ungraded
        // delegate passes 0 with an empty memo.
        flags.setApplicantGraded(d.optInt("isclientgrade"));
        flags.setApplicantGradeScore(d.optInt("clientgradescore"));
        flags.setApplicantGradeMemo(d.optString("clientgradememo"));
        flags.setPosterGraded(d.optInt("isownergrade"));
        flags.setPosterGradeScore(d.optInt("ownergradescore"));
        flags.setPosterGradeMemo(d.optString("ownergradememo"));
        ratingView.setData(flags);
        // The submit listener carries the same delegate and position as the step buttons, under
        // the RATE operation.
        ratingView.submitButton.setOnClickListener(new StepClickListener(context, DelegateOperation.RATE, d, position));
    }
}
