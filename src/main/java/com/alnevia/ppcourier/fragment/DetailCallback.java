/*
 * Applies the detail reply for ApplyResultFragment. It stores the poster's contact fields and the
 * apply id, then fills the time limit, the voice or memo section and the status list. It then
 * picks the result icon and tip from applystatus and shows the rating, complaint and balance parts
 * that the status allows. All work is skipped once the activity is gone or finishing. A non-zero
 * status or any parse error, including a missing key, shows the network error toast, and fields
 * set before the failure keep their new values.
 */
package com.alnevia.ppcourier.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.StatusFlags;
import com.alnevia.ppcourier.model.json_model.ApplyStatusModel;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

class DetailCallback extends RequestCallBack {
    final ApplyResultFragment fragment;

    DetailCallback(ApplyResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            LogUtils.d(response.result.toString());
            try {
                JSONObject jsonObject = new JSONObject(response.result.toString());
                if (jsonObject.getInt("status") == 0) {
                    // From here on, jsonObject is the data object, which holds request.poster and
                    // apply.
                    jsonObject = jsonObject.getJSONObject("data");
                    JSONObject posterInfo = jsonObject.getJSONObject("request")
                            .getJSONObject("poster");
                    fragment.posterId = posterInfo.getString("posterid");
                    fragment.nickname = posterInfo.getString("nickname");
                    fragment.avatarUrl2x = posterInfo.getString("picurl2x");
                    fragment.phone = posterInfo.getString("phone");
                    // An empty phone hides the dial button, and nothing here shows it again, so it
                    // stays hidden across later reloads of this view.
                    if (TextUtils.isEmpty(fragment.phone)) {
                        fragment.phoneButton.setVisibility(View.GONE);
                    }
                    // The apply object holds the status, ids, note, grade and complaint fields
                    // read below.
                    final JSONObject jsonObject1 = jsonObject.getJSONObject("apply");
                    int applyStatus = jsonObject1.getInt("applystatus");
                    fragment.applyId = jsonObject1.getString("applyid");
                    // CommonUtils turns duration into the time limit label.
                    fragment.executeTimeText.setText(CommonUtils.buildTimeLimitLabel(jsonObject1.getInt("duration")));
                    String memo = jsonObject1.getString("mark");
                    fragment.voiceUrl = jsonObject1.getString("voiceurl");
                    // A voice note wins over a memo, so with both present only the play control is
                    // shown; with neither, the whole content section is hidden.
                    if (!TextUtils.isEmpty(fragment.voiceUrl)) {
                        fragment.contentLayout.setVisibility(View.VISIBLE);
                        // Read only when a voice URL exists; these seconds time the automatic
                        // stop.
                        fragment.audioLength = jsonObject1.getInt("voicelength");
                        fragment.playAudioLayout.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(memo)) {
                        fragment.contentLayout.setVisibility(View.VISIBLE);
                        fragment.memoText.setVisibility(View.VISIBLE);
                        fragment.memoText.setText(memo);
                        fragment.playAudioLayout.setVisibility(View.GONE);
                    } else {
                        fragment.contentLayout.setVisibility(View.GONE);
                    }
                    // LoganSquare parses the list field into status rows, which replace the
                    // adapter's list in place.
                    List<ApplyStatusModel> list = LoganSquare.parseList(jsonObject1.getString("list"),
                            ApplyStatusModel.class);
                    fragment.statusItems.clear();
                    fragment.statusItems.addAll(list);
                    fragment.statusAdapter.notifyDataSetChanged();

                    // Maps each status to an icon and tip, and a status not listed leaves the
                    // previous icon and tip unchanged. For statuses 7 and 8 the tip set here is
                    // overwritten by the complaint block below.
                    switch (applyStatus) {
                        case 1:
                        case 4:
                        case 10:
                            fragment.resultIcon.setImageResource(R.drawable.apply_tijiao);
                            fragment.resultTip.setText("你已提交申请");
                            break;
                        case 2:
                        case 9:
                            fragment.resultIcon.setImageResource(R.drawable.apply_wuxiao);
                            fragment.resultTip.setText("你的申请无效");
                            break;
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                            fragment.resultIcon.setImageResource(R.drawable.apply_queren);
                            fragment.resultTip.setText("你的申请已通过");
                            break;
                        case 6:
                            fragment.resultIcon.setImageResource(R.drawable.apply_queren);
                            fragment.resultTip.setText("对方确认交易完成");
                    }

                    // Only status 6 fills the rating view, shown from the applicant's side, and
                    // swaps the contact row for the balance row.
                    if (applyStatus == 6) {
                        int isPosterGrade = jsonObject1.getInt("ispostergrade");
                        int isApplicantGrade = jsonObject1.getInt("isapplicantgrade");
                        int posterGradeScore = 0;
                        int applicantGradeScore = 0;
                        String posterGradememo = "";
                        String applicantGradememo = "";
                        // Grade fields are read only when their flag is 1; otherwise score 0 and
                        // an empty memo are passed. For example, ispostergrade 0 gives a poster
                        // score of 0 and a memo of "".
                        if (isPosterGrade == 1) {
                            posterGradememo = jsonObject1.getString("postergradememo");
                            posterGradeScore = jsonObject1.getInt("postergradescore");
                        }
                        if (isApplicantGrade == 1) {
                            applicantGradememo = jsonObject1.getString("applicantgradememo");
                            applicantGradeScore = jsonObject1.getInt("applicantgradescore");
                        }
                        StatusFlags sf = new StatusFlags();
                        sf.setApplicantView(true);
                        sf.setPosterView(false);
                        sf.setApplicantGraded(isApplicantGrade);
                        sf.setPosterGraded(isPosterGrade);
                        sf.setApplicantGradeScore(applicantGradeScore);
                        sf.setApplicantGradeMemo(applicantGradememo);
                        sf.setPosterGradeScore(posterGradeScore);
                        sf.setPosterGradeMemo(posterGradememo);
                        fragment.ratingView.setData(sf);
                        fragment.contactLayout.setVisibility(View.GONE);
                        fragment.balanceLayout.setVisibility(View.VISIBLE);
                    }

                    // For statuses 7, 8 and 9 the complaint section is shown and the icon and tip
                    // from the switch are replaced. ispostercomplaint 1 picks the tip saying the
                    // other party complained against the applicant, and any other value picks the
                    // tip saying the applicant complained.
                    if (applyStatus == 7 ||
                            applyStatus == 8 ||
                            applyStatus == 9) {
                        fragment.complaintLayout.setVisibility(View.VISIBLE);
                        int isPosterComplaint = jsonObject1.getInt("ispostercomplaint");
                        String complaintContent = jsonObject1.getString("complanitcontent");
                        if (isPosterComplaint == 1) {
                            fragment.resultTip.setText("对方对你发起投诉");
                            fragment.resultIcon.setImageResource(R.drawable.complaint_icon);
                            fragment.complaintContentText.setText(complaintContent);
                        } else {
                            fragment.resultIcon.setImageResource(R.drawable.complaint_icon);
                            fragment.resultTip.setText("你对对方发起投诉");
                            fragment.complaintContentText.setText(complaintContent);
                        }
                    }

                    // The complaint button is offered only for statuses 3 and 5 and is hidden for
                    // every other status.
                    if (applyStatus == 3 ||
                            applyStatus == 5) {
                        fragment.complaintButton.setVisibility(View.VISIBLE);
                    } else {
                        fragment.complaintButton.setVisibility(View.GONE);
                    }

                    // When the screen was opened with the view-detail-from-chat action, the chat
                    // button is hidden; the isEmpty check covers intents that carry no action.
                    if (!TextUtils.isEmpty(fragment.getActivity().getIntent().getAction()) &&
                            fragment.getActivity().getIntent().getAction().equals("com.alnevia.ppcourier.VIEW_DETAIL_FROM_CHAT")) {
                        fragment.chatButton.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Some exceptions carry no message, and logging is skipped for those.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtils.d(e.getMessage());
                }
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
