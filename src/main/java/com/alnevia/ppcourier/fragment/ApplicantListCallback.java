/*
 * Handles the reply to the applicant-list GET sent by RequestStatusFragment.loadApplicants and
 * writes the result straight into that fragment's package-private views and fields. The JSON reply
 * must have a status of 0; its data object is then parsed with LoganSquare into
 * ApplicantListModel. Three steps follow in order: the countdown is set up or stopped, the status
 * and time type choose which panels and buttons show, and the applicant cards are rebuilt. A
 * failed request, a bad status and a parse error all end in the same net_error toast. Replies that
 * arrive after the activity is gone or finishing are dropped.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.applicant.ApplicantCard;
import com.alnevia.ppcourier.model.json_model.ApplicantJsonModel;
import com.alnevia.ppcourier.model.json_model.ApplicantListModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ApplicantListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    /**
     * Fragment whose views and countdown state this callback updates; its view fields are read
     * without null checks, so its onCreateView must have run before a reply arrives.
     */
    final RequestStatusFragment fragment;

    ApplicantListCallback(RequestStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException cause, String message) {
        com.lidroid.xutils.util.LogUtils.d(message);
        // A Toast needs a live context, and a detached fragment returns null from getActivity, so
        // a late failure is only logged.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        Toast.makeText(fragment.getActivity(), R.string.net_error,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        // Checked before any view is touched, so a reply that arrives after the user has left the
        // screen changes nothing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        com.lidroid.xutils.util.LogUtils.d(response.result.toString());
        try {
            // A body that is not a JSON object, or that has no status key, throws JSONException,
            // which is caught below.
            JSONObject jsonObject = new JSONObject(response.result.toString());
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // Only the data field goes to LoganSquare; an IOException from malformed data is
                // caught at the bottom.
                ApplicantListModel applicantListModel = LoganSquare.parse(jsonObject.getString("data"),
                        ApplicantListModel.class);

                // add or modify countdown timer
                if (applicantListModel.getTimetype() == 1) {
                    // With time type 1, the remaining seconds come from a Unix timestamp sent by
                    // the server: status 1 counts down to pushendtime and status 3 counts down to
                    // timeouttime. Example: with pushendtime 5100 and the clock at 5000000 ms, now
                    // is 5000 s, which gives 100 seconds.
                    if (applicantListModel.getStatus() == 1) {
                        fragment.countdownSeconds = (int) (applicantListModel.getPushendtime() - (System.currentTimeMillis() / 1000L));
                        fragment.countdownType = 1;
                    } else if (applicantListModel.getStatus() == 3) {
                        fragment.countdownSeconds = (int) (applicantListModel.getTimeouttime() - (System.currentTimeMillis() / 1000L));
                        fragment.countdownType = 3;
                    } else {
                        // Other statuses have no running countdown, so zero sends them to the stop
                        // branch below.
                        fragment.countdownSeconds = 0;
                    }
                    // A deadline already passed gives zero or a negative number, which is treated
                    // like no countdown and shown as 0.
                    if (fragment.countdownSeconds > 0) {
                        fragment.updateCountdownText(fragment.countdownSeconds);
                        // startCountdown replaces the timer fields without cancelling them, so the
                        // old timer is stopped first; otherwise two timers would decrement the
                        // same counter.
                        fragment.stopCountdown();
                        fragment.startCountdown();
                    } else {
                        fragment.stopCountdown();
                        fragment.updateCountdownText(0);
                    }
                    // The cancel button is never shown for this time type.
                    fragment.cancelButton.setVisibility(View.GONE);

                    // check request status
                    switch (applicantListModel.getStatus()) {
                        // Status 2 means pushing ended with no responder: the list and progress
                        // bar are replaced by the empty panel with the hand icon and a repost
                        // button.
                        case 2:
                            fragment.cardList.setVisibility(View.GONE);
                            fragment.progressBar.setVisibility(View.GONE);
                            fragment.pushStatusLayout.setVisibility(View.GONE);
                            fragment.pushResultTip.setText("推送完毕");
                            fragment.applyNullLayout.setVisibility(View.VISIBLE);
                            fragment.nullApplyIcon.setImageResource(R.drawable.hand_icon);
                            fragment.nullApplyTipText.setText("询问已结束，无人响应");
                            fragment.repostButton.setVisibility(View.VISIBLE);
                            break;

                        // Status 3 only stops the progress bar and changes the tip; the list stays
                        // as it is while the timeouttime countdown runs.
                        case 3:
                            fragment.progressBar.setVisibility(View.GONE);
                            fragment.pushResultTip.setText("推送完毕");
                            break;

                        // Status 4 means the push timed out and shows the empty panel with the
                        // clock icon.
                        case 4:
                            fragment.cardList.setVisibility(View.GONE);
                            fragment.progressBar.setVisibility(View.GONE);
                            fragment.pushResultTip.setVisibility(View.GONE);
                            fragment.pushStatusLayout.setVisibility(View.GONE);
                            fragment.applyNullLayout.setVisibility(View.VISIBLE);
                            fragment.nullApplyIcon.setImageResource(R.drawable.clock_icon);
                            fragment.nullApplyTipText.setText("推送已超时，无人响应");
                            fragment.repostButton.setVisibility(View.VISIBLE);
                            break;

                        default:
                            break;
                    }

                } else {
                    // Other time types have no countdown, so the countdown row is hidden.
                    fragment.countdownLayout.setVisibility(View.GONE);

                    // check request status
                    switch (applicantListModel.getStatus()) {
                        // Status 1 is the only case in this time type that shows the cancel
                        // button.
                        case 1:
                            fragment.cancelButton.setVisibility(View.VISIBLE);
                            break;

                        // Status 2 shows the cancelled panel with its own icon and offers a
                        // repost.
                        case 2: // quxiao
                            fragment.cardList.setVisibility(View.GONE);
                            fragment.progressBar.setVisibility(View.GONE);
                            fragment.pushResultTip.setVisibility(View.GONE);
                            fragment.pushStatusLayout.setVisibility(View.GONE);
                            fragment.applyNullLayout.setVisibility(View.VISIBLE);
                            fragment.nullApplyIcon.setImageResource(R.drawable.cancel_icon);
                            fragment.nullApplyTipText.setText("发布已取消");
                            fragment.repostButton.setVisibility(View.VISIBLE);
                            fragment.cancelButton.setVisibility(View.GONE);
                            break;

                        // Status 3 here shows the same timeout panel that status 4 shows for time
                        // type 1.
                        case 3:
                            fragment.cardList.setVisibility(View.GONE);
                            fragment.progressBar.setVisibility(View.GONE);
                            fragment.pushResultTip.setVisibility(View.GONE);
                            fragment.pushStatusLayout.setVisibility(View.GONE);
                            fragment.applyNullLayout.setVisibility(View.VISIBLE);
                            fragment.nullApplyIcon.setImageResource(R.drawable.clock_icon);
                            fragment.nullApplyTipText.setText("推送已超时，无人响应");
                            fragment.repostButton.setVisibility(View.VISIBLE);
                            fragment.cancelButton.setVisibility(View.GONE);
                            break;

                        default:
                            break;
                    }
                }

                // A null applicant list counts as zero applicants.
                int applyCount = (applicantListModel.getApplys() == null ? 0 :
                        applicantListModel.getApplys().size());
                fragment.setApplyCount(applicantListModel.getApplys() == null ? 0 :
                        applicantListModel.getApplys().size());
                // The push count comes from bcastcount in the reply.
                fragment.setPushCount(applicantListModel.getBcastcount());
                // Any applicant overrides the empty panel that the status switch may have just
                // shown.
                if (applyCount > 0) {
                    fragment.cardList.setVisibility(View.VISIBLE);
                    fragment.applyNullLayout.setVisibility(View.GONE);
                    // The list is cleared and rebuilt on every reply, so repeated loads do not
                    // duplicate cards.
                    fragment.cards.clear();
                    fragment.cardAdapter.notifyDataSetChanged();

                    for (int i = 0; i < applyCount; i++) {
                        // Each element of getApplys is cast to ApplicantJsonModel.
                        ApplicantJsonModel applicantJsonModel = (ApplicantJsonModel) applicantListModel.getApplys().get(i);
                        ApplicantCard applicantCard = new ApplicantCard(fragment.getActivity());
                        applicantCard.setAvatarUrl(applicantJsonModel.getPicurl2x());
                        applicantCard.setNickname(applicantJsonModel.getNickname());
                        applicantCard.setApplyTime(applicantJsonModel.getApplytime());
                        applicantCard.setAudioPath(applicantJsonModel.getVoiceurl());
                        applicantCard.setAudioDuration(applicantJsonModel.getVoicelength());
                        applicantCard.setExecuteTime(applicantJsonModel.getDuration());
                        applicantCard.setApplicantId(applicantJsonModel.getApplyid());
                        applicantCard.setExecutorId(applicantJsonModel.getUserid());
                        applicantCard.setMessageText(applicantJsonModel.getMark());
                        // The request id comes from the fragment, not from the reply.
                        applicantCard.setRequestId(fragment.requestId);
                        applicantCard.setActionType(applicantListModel.getPaytype());
                        // The list-level time type is passed on as the card's request status.
                        applicantCard.setRequestStatus(applicantListModel.getTimetype());
                        // Time type 1 uses one expiry for the whole request; other time types use
                        // each applicant's own timeouttime.
                        if (applicantListModel.getTimetype() ==  1) {
                            applicantCard.setExpireTime(applicantListModel.getTimeouttime());
                        } else {
                            applicantCard.setExpireTime(applicantJsonModel.getTimeouttime());
                        }
                        applicantCard.setPhone(applicantJsonModel.getPhone());

                        fragment.cards.add(applicantCard);
                        fragment.cardAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no applicants the list is hidden. The no-response panel is set only for
                    // status 1, because the other statuses already chose their panel above.
                    fragment.cardList.setVisibility(View.GONE);
                    if (applicantListModel.getStatus() == 1) {
                        fragment.applyNullLayout.setVisibility(View.VISIBLE);
                        fragment.nullApplyIcon.setImageResource(R.drawable.apply_null_icon);
                        fragment.nullApplyTipText.setText("暂无人响应");
                    }
                }
            } else {
                // A non-zero status shows the same toast as a network failure.
                Toast.makeText(fragment.getActivity(), R.string.net_error,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // JSON errors are logged and reported as a network error.
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
            Toast.makeText(fragment.getActivity(), R.string.net_error,
                    Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
            Toast.makeText(fragment.getActivity(), R.string.net_error,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
