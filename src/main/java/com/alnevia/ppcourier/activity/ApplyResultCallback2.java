/*
 * Accepts any BaseActivity as host, and its popup's tap handler is ApplyResultClickListener. That
 * listener reads the activity and event fields kept here. Failures and parse errors are only
 * logged.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.event.BEvent;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * Turns the response for a BEvent into a status popup on a BaseActivity. The flow matches
 * ApplicantStatusCallback, except that the sound comes from playPushSound.
 */
class ApplyResultCallback2 extends com.lidroid.xutils.http.callback.RequestCallBack {

    /**
     * Host activity. It must provide getLayoutInflater, playPushSound and startActivity for the
     * popup and its click handler.
     */
    final BaseActivity activity;
    /**
     * Supplies the status that picks the title and the requestId used on tap.
     */
    final BEvent event;

    ApplyResultCallback2(BaseActivity activity, BEvent event) {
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
            // Only status 0 continues. Any other value ends the callback silently.
            if (jsonObject.getInt("status") == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject request = data.getJSONObject("request");
                // A missing data, request or poster object throws and ends in the catch below with
                // no popup.
                JSONObject poster = request.getJSONObject("poster");

                String headImageUrl = poster.getString("picurl2x");
                String nickname = poster.getString("nickname");
                String ticketTitle = request.getString("title");

                View view = activity.getLayoutInflater().inflate(R.layout.view_push_status_update, null);
                CircleImageView headView = (CircleImageView) view.findViewById(R.id.head_iv);
                DisplayImageOptions options_header = new Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageForEmptyUri(R.drawable.face_default)
                        .showImageOnFail(R.drawable.face_default)
                        .showImageOnLoading(R.drawable.face_default)
                        .build();
                ImageLoader.getInstance().displayImage(headImageUrl, headView, options_header);
                TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
                TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
                // Status 1 names the poster who declined, and status 2 reports a timeout. Other
                // values keep the layout's own title.
                if (event.status == 1) {
                    title_tv.setText(nickname + " 拒绝了你的申请");
                }
                else if (event.status == 2) {
                    title_tv.setText("你的申请已超时");
                }
                content_tv.setText(ticketTitle);
                view.findViewById(R.id.root_ll).setOnClickListener(new ApplyResultClickListener(this));
                // Removing all shown or queued Croutons keeps a single popup visible.
                de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
                de.keyboardsurfer.android.widget.crouton.Crouton popupWindow = de.keyboardsurfer.android.widget.crouton.Crouton.make(activity, view);
                popupWindow.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder()
                                .setDuration(10000)
                                .build()
                );
                popupWindow.show();
                // Unlike the PushEventActivity callbacks, the sound comes from the BaseActivity
                // method.
                activity.playPushSound();
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
        }
    }
}
