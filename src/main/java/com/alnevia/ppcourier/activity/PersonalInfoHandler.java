/*
 * Fills the personal-info screen of PersonalInfoActivity from a JSON HTTP response. onSuccess
 * parses the body and copies the nickname, avatar URLs and score into activity fields. It then
 * sets the avatar, the two counters, the rating bar and the verification badge views. A non-zero
 * status or a parse error gets the same network-error toast as onFailure. Every path closes the
 * activity's progress dialog if it is showing.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

// Handles the personal info json response
class PersonalInfoHandler extends com.lidroid.xutils.http.callback.RequestCallBack {

    /**
     * Activity whose fields and views this handler writes; its views have to be bound before a
     * response arrives, since onSuccess calls setText and setImageResource on them directly.
     */
    final PersonalInfoActivity activity;

    PersonalInfoHandler(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        // The isShowing check keeps dismiss from running on a dialog that was never shown or has
        // already been closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            // The raw result is parsed as a JSON object; a body that is not JSON throws and ends
            // in the catch block, which shows the same error toast.
            JSONObject responseObject = new JSONObject(responseInfo.result.toString());
            int status = responseObject.getInt("status");
            if (status == 0) {
                JSONObject dataObject = responseObject.getJSONObject("data");
                activity.nickname = dataObject.getString("nickname");
                // Keys read without keeping the value still have to be present: getString and
                // getInt throw JSONException on a missing key, which stops the whole update and
                // shows the error toast.
                dataObject.getString("phonenum");
                activity.avatarUrl = dataObject.getString("picurl1x");
                activity.avatarUrl2x = dataObject.getString("picurl2x");
                int postCount = dataObject.getInt("postcount");
                int applyCount = dataObject.getInt("applycount");
                activity.score = dataObject.getDouble("score");
                dataObject.getInt("certifystatus");
                int certifyLevel = dataObject.getInt("certifylevel");
                dataObject.getString("certifycontent");
                // The 2x avatar URL is the one displayed; the 1x URL is only stored on the
                // activity.
                ImageLoader.getInstance().displayImage(activity.avatarUrl2x, activity.avatarView, activity.imageOptions);
                activity.nicknameView.setText(activity.nickname);
                // Counts are turned into strings by concatenation because setText(int) would treat
                // the number as a string resource id.
                activity.totalRequestView.setText(postCount + "");
                activity.totalJourneyView.setText(applyCount + "");
                // show rating bar or no score string
                if (activity.score > 0) {
                    activity.scoreRatingBar.setVisibility(View.VISIBLE);
                    activity.scoreNullView.setVisibility(View.GONE);
                    // The double score is narrowed to float for the RatingBar; for example 4.5
                    // shows four and a half stars, while a score of 0 or below takes the else
                    // branch and shows scoreNullView instead.
                    activity.scoreRatingBar.setRating((float) activity.score);
                } else {
                    activity.scoreRatingBar.setVisibility(View.GONE);
                    activity.scoreNullView.setVisibility(View.VISIBLE);
                }
                // show verification icon
                switch (certifyLevel) {
                    // Levels 0 to 5 each pick their own badge drawable; level 0 has its own label
                    // and levels 1 to 5 share one label. Any other level leaves the icon and text
                    // as they were.
                    case 0:
                        activity.verificationIconView.setImageResource(R.drawable.level_0);
                        activity.verificationTextView.setText("未认证");
                        break;
                    case 1:
                        activity.verificationIconView.setImageResource(R.drawable.level_1);
                        activity.verificationTextView.setText("高级认证");
                        break;
                    case 2:
                        activity.verificationIconView.setImageResource(R.drawable.level_2);
                        activity.verificationTextView.setText("高级认证");
                        break;
                    case 3:
                        activity.verificationIconView.setImageResource(R.drawable.level_3);
                        activity.verificationTextView.setText("高级认证");
                        break;
                    case 4:
                        activity.verificationIconView.setImageResource(R.drawable.level_4);
                        activity.verificationTextView.setText("高级认证");
                        break;
                    case 5:
                        activity.verificationIconView.setImageResource(R.drawable.level_5);
                        activity.verificationTextView.setText("高级认证");
                        break;
                    default:
                        // ignored
                        break;
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            } else {
                // A non-zero status is handled like a network failure: close the dialog, then show
                // the same error toast.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            // Missing keys, bad JSON and view errors all end here, so the dialog is closed even
            // when the update stopped partway; activity fields assigned before the failure keep
            // their new values.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
