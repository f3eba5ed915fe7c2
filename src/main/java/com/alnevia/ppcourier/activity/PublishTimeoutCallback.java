/*
 * Handles the reply to the request-detail query that PushEventActivity sends for an AEvent of type
 * 1. It shows a ten-second popup with a fixed timed-out title, the request title and the signed-in
 * user's own picture. Tapping goes through PublishTimeoutClickListener, which reads the activity
 * and event kept here. Errors are only logged.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

class PublishTimeoutCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    /**
     * Host activity used for inflation, display and sound.
     */
    final PushEventActivity activity;
    /**
     * The event whose requestId the tap handler passes on.
     */
    final AEvent event;

    PublishTimeoutCallback(PushEventActivity activity, AEvent event) {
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
            if (jsonObject.getInt("status") == 0) {
                // Here "title" sits directly under data. The detail-for-applicant replies instead
                // nest it under data.request.
                JSONObject data = jsonObject.getJSONObject("data");
                String ticketTitle = data.getString("title");
                View view = activity.getLayoutInflater().inflate(R.layout.view_push_status_update, null);
                CircleImageView headView = (CircleImageView) view.findViewById(R.id.head_iv);
                DisplayImageOptions options_header = new Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageForEmptyUri(R.drawable.face_default)
                        .showImageOnFail(R.drawable.face_default)
                        .showImageOnLoading(R.drawable.face_default)
                        .build();
                // The picture comes from UserSession rather than the response, so it is the
                // current user's image.
                ImageLoader.getInstance().displayImage(UserSession.getPicUrl2x(), headView, options_header);
                TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
                TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
                // The title is a fixed line stating that the publication timed out.
                title_tv.setText("发布已超时");
                content_tv.setText(ticketTitle);
                view.findViewById(R.id.root_ll).setOnClickListener(new PublishTimeoutClickListener(this));
                // Any earlier popup is removed before this one is made.
                de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
                de.keyboardsurfer.android.widget.crouton.Crouton popupWindow = de.keyboardsurfer.android.widget.crouton.Crouton.make(activity, view);
                popupWindow.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder()
                                .setDuration(10000)
                                .build()
                );
                popupWindow.show();
                activity.playSound();
            }
        } catch (Exception e) {
            // JSON errors and missing fields end here without a popup.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
        }
    }
}
