/*
 * Handles the HTTP reply to the applicant-list query that PushEventActivity sends for an AEvent of
 * type 0. It turns the last applicant in the returned list into a ten-second status popup. The
 * activity and event kept here are read again by ApplicantListClickListener when the popup is
 * tapped. Failures and parse errors are only logged, so no popup appears.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.model.json_model.ApplicantJsonModel;
import com.alnevia.ppcourier.model.json_model.ApplicantListModel;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

class ApplicantListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    /**
     * Host activity. It supplies the layout inflater and the sound, and it is the context the
     * click listener starts from.
     */
    final PushEventActivity activity;
    /**
     * The push event that caused the query. Its requestId is read later by
     * ApplicantListClickListener.
     */
    final AEvent event;

    ApplicantListCallback(PushEventActivity activity, AEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {
        DebugLog.logHttp(content);
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        String resultStr = responseInfo.result.toString();
        DebugLog.logHttp(resultStr);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
            // A non-zero status leaves the screen unchanged.
            if (jsonObject.getInt("status") == 0) {

                // "data" is taken as raw JSON text and parsed a second time by LoganSquare into
                // the list model.
                String data = jsonObject.getString("data");
                ApplicantListModel applicantListModel = LoganSquare.parse(data, ApplicantListModel.class);
                // A missing or empty applicant list produces no popup and no sound.
                if (applicantListModel.getApplys() != null && applicantListModel.getApplys().size() > 0) {
                    // Only the last entry is shown. With three applicants, index 2 is used.
                    ApplicantJsonModel applicantJsonModel = (ApplicantJsonModel) applicantListModel.getApplys().get(applicantListModel.getApplys().size() - 1);

                    View view = activity.getLayoutInflater().inflate(R.layout.view_push_status_update, null);
                    CircleImageView headView = (CircleImageView) view.findViewById(R.id.head_iv);
                    DisplayImageOptions options_header = new Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .showImageForEmptyUri(R.drawable.face_default)
                            .showImageOnFail(R.drawable.face_default)
                            .showImageOnLoading(R.drawable.face_default)
                            .build();
                    ImageLoader.getInstance().displayImage(applicantJsonModel.getPicurl2x(), headView, options_header);
                    TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
                    TextView content_tv = (TextView) view.findViewById(R.id.content_tv);


                    // Title is the applicant's nickname followed by a fixed phrase saying they
                    // applied to you. The body is the applicant's mark text.
                    title_tv.setText(applicantJsonModel.getNickname() + " 向你发起了申请");
                    content_tv.setText(applicantJsonModel.getMark());
                    view.findViewById(R.id.root_ll).setOnClickListener(new ApplicantListClickListener(this));
                    // Cancelling every queued Crouton first means only this popup is on screen.
                    de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
                    de.keyboardsurfer.android.widget.crouton.Crouton popupWindow = de.keyboardsurfer.android.widget.crouton.Crouton.make(activity, view);
                    popupWindow.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder()
                                    .setDuration(10000)
                                    .build()
                    );
                    popupWindow.show();
                    activity.playSound();
                }


            }
        } catch (Exception e) {
            // The catch covers malformed JSON, missing keys and a failed cast of the list entry,
            // and all of them end here with no popup.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
        }
    }
}
