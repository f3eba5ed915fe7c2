/*
 * Handles the response to loadApplicantDetail and sets every dynamic view of ApplicantFragment
 * from it. A status of 0 means success: the "data" string is parsed with LoganSquare into
 * ApplicantListModel, and its executor's apply status picks which sections show. Those are rating
 * at 6, complaint at 7 to 9, the payment countdown at 10, a tip at 4 and the complaint button at 3
 * or 5. It also copies the applicant's ids, contact details and voice note into fragment fields
 * used later by clicks, playback and the other requests. While the activity is live, the success
 * and error paths each dismiss the shared progress dialog.
 */
package com.alnevia.ppcourier.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.ApplicantListModel;
import com.alnevia.ppcourier.model.json_model.ExecutorJsonModel;
import com.alnevia.ppcourier.model.StatusFlags;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class ApplicantLoadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    /**
     * Strong reference to the fragment; all view updates go through its package-private fields.
     */
    final ApplicantFragment fragment;

    ApplicantLoadCallback(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        // Skips all UI work once the activity is gone or finishing, since toasts and views need a
        // live activity.
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            com.lidroid.xutils.util.LogUtils.d(msg);
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();

            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }

    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        // Logged before the activity check, so the raw body is logged even when the screen has
        // closed.
        com.lidroid.xutils.util.LogUtils.d(response.result.toString());

        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            try {
                JSONObject jsonObject = new JSONObject(response.result.toString());

                // A non-zero status is handled like a network error; getInt throws JSONException
                // when "status" is absent, which lands in the catch below.
                if (jsonObject.getInt("status") == 0) {
                    if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                        fragment.progressDialog.dismiss();
                    }

                    // "data" holds a JSON string that LoganSquare parses. A malformed body
                    // surfaces as IOException, caught below.
                    ApplicantListModel applicantListModel = (ApplicantListModel) LoganSquare.parse(jsonObject.getString("data"), ApplicantListModel.class);
                    ExecutorJsonModel executorJsonModel = applicantListModel.getExecutor();

                    // The default face shows while loading, on failure and for an empty URL, and
                    // images are cached in memory and on disk.
                    DisplayImageOptions uilDisplayOptions =
                            new Builder()
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .showImageForEmptyUri(R.drawable.face_default)
                                    .showImageOnFail(R.drawable.face_default)
                                    .showImageOnLoading(R.drawable.face_default)
                                    .build();

                    ImageLoader.getInstance().displayImage(executorJsonModel.getPicUrl2x(), fragment.avatarView, uilDisplayOptions);

                    // applyId is what submitScore, postComplaint, completeOrder and the pay screen
                    // send; until this line runs once, it is null.
                    fragment.applyId = executorJsonModel.getApplyId();

                    //评分状态
                    if (executorJsonModel.getApplyStatus() == 6) {
                        // Status 6 hides the action buttons, contact row and status tip, shows the
                        // completion tip, and gives the rating view both sides' grade flags,
                        // scores and memos.
                        fragment.buttonsLayout.setVisibility(View.GONE);

                        // Each setter below receives one grading value from the executor model.
                        // The pairing of getter to setter is what RatingView.setData gets, not the
                        // setter names.
                        StatusFlags statusFlags = new StatusFlags();
                        statusFlags.setSelected(true);
                        statusFlags.setChecked(true);
                        statusFlags.setRowIndex(executorJsonModel.getIsApplicantGrade());
                        statusFlags.setSortOrder(executorJsonModel.getIsPosterGrade());
                        statusFlags.setColumnIndex(executorJsonModel.getApplicantGradeScore());
                        statusFlags.setText(executorJsonModel.getApplicantGradeMemo());
                        statusFlags.setRank(executorJsonModel.getPosterGradeScore());
                        statusFlags.setTooltip(executorJsonModel.getPosterGradeMemo());
                        fragment.ratingView.setData(statusFlags);

                        fragment.contactLayout.setVisibility(View.GONE);
                        fragment.statusTip.setVisibility(View.GONE);
                        fragment.completeTip.setVisibility(View.VISIBLE);
                    }

                    //投诉状态
                    if (executorJsonModel.getApplyStatus() == 7 ||
                            executorJsonModel.getApplyStatus() == 8 ||
                            executorJsonModel.getApplyStatus() == 9) {
                        // Statuses 7, 8 and 9 show the complaint block.
                        fragment.buttonsLayout.setVisibility(View.GONE);
                        fragment.complaintLayout.setVisibility(View.VISIBLE);

                        // getIsPosterComplaint() == 1 picks the "from me" text; any other value
                        // gets the "to me" text.
                        if (executorJsonModel.getIsPosterComplaint() == 1) {
                            fragment.complaintStatusText.setText(R.string.complaint_from_me);
                        } else {
                            fragment.complaintStatusText.setText(R.string.complaint_to_me);
                        }

                        fragment.complaintContentText.setText(executorJsonModel.getComplaintContent());
                    }

                    //显示支付提示状态
                    if (executorJsonModel.getApplyStatus() == 10) {
                        // Status 10 takes the seconds left until the pay timeout from
                        // CommonUtils.secondsUntil. startCountdown then restarts the one-second
                        // timer, dropping any timer from a previous load.
                        fragment.payTimerLayout.setVisibility(View.VISIBLE);
                        fragment.payButton.setVisibility(View.VISIBLE);
                        fragment.payCountdown = CommonUtils.secondsUntil((long) executorJsonModel.getPayTimeout());
                        fragment.buttonsLayout.setVisibility(View.GONE);
                        fragment.statusTip.setText("已确认对方为你服务。支付费用到平台后将通知对方为你服务。");
                        fragment.startCountdown();
                    } else {
                        // Every other status hides the pay timer and button and shows the
                        // in-service text.
                        fragment.payTimerLayout.setVisibility(View.GONE);
                        fragment.payButton.setVisibility(View.GONE);
                        fragment.statusTip.setText("对方正在为你服务，等待对方完成后点击“确认完成”按钮。");
                    }

                    //状态为4时的提示
                    if (executorJsonModel.getApplyStatus() == 4) {
                        // Status 4 shows its own tip and hides the buttons. This tip is set on
                        // both branches, so a later reload with another status clears it.
                        fragment.applyStatusTip.setVisibility(View.VISIBLE);
                        fragment.buttonsLayout.setVisibility(View.GONE);
                    } else {
                        fragment.applyStatusTip.setVisibility(View.GONE);
                    }

                    // These fields are read later by onClick: chatId, nickname and avatarUrl for
                    // chat and pay, and phoneNumber for the dialer.
                    fragment.textMessage = executorJsonModel.getMark();
                    fragment.chatId = executorJsonModel.getUserId();
                    fragment.nickname = executorJsonModel.getNickname();
                    fragment.avatarUrl = executorJsonModel.getPicUrl2x();
                    fragment.nicknameView.setText(executorJsonModel.getNickname());
                    fragment.phoneNumber = executorJsonModel.getPhone();

                    // An empty or null phone hides the call button; nothing in this method shows
                    // it again.
                    if(TextUtils.isEmpty(fragment.phoneNumber)) {
                        fragment.phoneButton.setVisibility(View.GONE);
                    }

                    // The apply time is shown relative to now in the device's default time zone;
                    // the duration becomes a time-limit label.
                    fragment.applyTimeView.setText(CommonUtils.formatRelativeTime(fragment.getActivity(), executorJsonModel.getApplyTime(), TimeZone.getDefault()));
                    fragment.executeTimeView.setText(CommonUtils.buildTimeLimitLabel(executorJsonModel.getDuration()));

                    // A voice URL takes precedence over the text note: the text is hidden, the
                    // audio row shows a length such as 12 as 12", and the duration and URL are
                    // stored for playAudio. Without voice, a non-empty mark fills the text view;
                    // with neither, the text view is hidden.
                    if (!TextUtils.isEmpty(executorJsonModel.getVoiceUrl())) {
                        fragment.textMsgView.setVisibility(View.GONE);
                        fragment.audioLengthView.setVisibility(View.VISIBLE);
                        fragment.audioLayout.setVisibility(View.VISIBLE);
                        fragment.audioLengthView.setText(executorJsonModel.getVoiceLength() + "\"");
                        fragment.audioDuration = executorJsonModel.getVoiceLength();
                        fragment.audioUrl = executorJsonModel.getVoiceUrl();
                    } else if (!TextUtils.isEmpty(executorJsonModel.getMark())) {
                        fragment.textMsgView.setText(executorJsonModel.getMark());
                    } else {
                        fragment.textMsgView.setVisibility(View.GONE);
                    }

                    List statusList = executorJsonModel.getList();
                    // Replaces the rows in the list instance the adapter already holds, then
                    // notifies so the list redraws.
                    fragment.statusItems.clear();
                    fragment.statusItems.addAll(statusList);
                    fragment.statusAdapter.notifyDataSetChanged();

                    // The complaint button shows only for statuses 3 and 5 and is hidden for all
                    // others.
                    if(executorJsonModel.getApplyStatus() == 3 ||
                            executorJsonModel.getApplyStatus() == 5) {
                        fragment.complaintButton.setVisibility(View.VISIBLE);
                    } else {
                        fragment.complaintButton.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                        fragment.progressDialog.dismiss();
                    }
                }

                // Runs after either status branch: when the activity was opened with the
                // chat-detail action, the chat button is hidden.
                if(!TextUtils.isEmpty(fragment.getActivity().getIntent().getAction()) &&
                        fragment.getActivity().getIntent().getAction().
                        equals("com.alnevia.ppcourier.VIEW_DETAIL_FROM_CHAT")) {
                    fragment.chatButton.setVisibility(View.GONE);
                }

            } catch (JSONException e1) {
                // JSON errors (bad body, missing "status" or "data") and LoganSquare parse errors
                // end the same way: log, toast, dismiss.
                com.lidroid.xutils.util.LogUtils.d(e1.getMessage());
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
            } catch (IOException e2) {
                com.lidroid.xutils.util.LogUtils.d(e2.getMessage());
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
            }
        }
    }
}
