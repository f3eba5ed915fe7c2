/*
 * Turns a server reply about applicants into an in-app banner with a sound. onSuccess reads the
 * JSON envelope and goes on only when its status is 0. It then decodes the "data" string into an
 * ApplicantListModel, takes the last applicant, and fills an inflated notification view with that
 * applicant's avatar, nickname and note. The view's root gets an ApplicantPushClickListener, which
 * reads this object's activity and event fields to open the publish result screen. Transport
 * failures and parse errors are only logged.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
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

class ApplicantPushCallback extends RequestCallBack {
    /**
     * Push event whose requestId the click listener passes on as the "id" extra; onSuccess itself
     * never reads it.
     */
    final AEvent event;
    final BaseActivity activity;

    ApplicantPushCallback(BaseActivity activity0, AEvent event0) {
        activity = activity0;
        event = event0;
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        DebugLog.logHttp(s);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
            // Any non-zero status is dropped without a banner; a missing "status" key throws and
            // ends in the catch below.
            if (jsonObject.getInt("status") == 0) {
                ApplicantListModel listModel = LoganSquare.parse(jsonObject.getString("data"),
                        ApplicantListModel.class);

                // A null or empty applicant list shows no banner and plays no sound; otherwise the
                // last element is shown, so with three applicants index 2 is used.
                if (listModel.getApplys() != null && listModel.getApplys().size() > 0) {
                    ApplicantJsonModel model = (ApplicantJsonModel) listModel.getApplys().get(listModel.getApplys().size() - 1);
                    View notifyView = activity.getLayoutInflater().inflate(R.layout.view_push_status_update, null);
                    CircleImageView circleImageView = (CircleImageView) notifyView.findViewById(R.id.head_iv);

                    // The default face drawable is shown while loading, when the download fails
                    // and when the URL is empty.
                    DisplayImageOptions options = new Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .showImageForEmptyUri(R.drawable.face_default)
                            .showImageOnFail(R.drawable.face_default)
                            .showImageOnLoading(R.drawable.face_default)
                            .build();
                    ImageLoader.getInstance().displayImage(model.getPicurl2x(), circleImageView, options);

                    TextView titleView = (TextView) notifyView.findViewById(R.id.title_tv);
                    TextView contentView = (TextView) notifyView.findViewById(R.id.content_tv);
                    // The title is the applicant's nickname followed by a fixed phrase; the
                    // content line is the note returned by getMark.
                    titleView.setText(model.getNickname() + " 向你发起了申请");
                    contentView.setText(model.getMark());

                    notifyView.findViewById(R.id.root_ll).setOnClickListener(new ApplicantPushClickListener(this));

                    // Cancelling first means this banner replaces any showing or queued croutons
                    // instead of waiting behind them.
                    de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
                    de.keyboardsurfer.android.widget.crouton.Crouton button = de.keyboardsurfer.android.widget.crouton.Crouton.make(activity, notifyView);

                    // The duration is in milliseconds, so the banner stays for 10 seconds unless
                    // it is cancelled sooner.
                    button.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder().setDuration(10000).build());
                    button.show();

                    activity.playPushSound();
                }
            }
        } catch (Exception e) {
            // Every exception from parsing, casting or view setup lands here, so a malformed reply
            // leaves only a log line.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
        }
    }
}
