/*
 * Turns a server reply about a timed-out publish into a ten-second banner with a sound. On status
 * 0 it reads the request title from "data" and fills an inflated notification view with the
 * current user's own avatar, a fixed timeout title and that request title. The view's root gets a
 * TimeoutPushClickListener, which uses this object's activity and event to open the publish result
 * screen. Non-zero statuses, failures and parse errors show nothing and are only logged.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

class TimeoutPushCallback extends RequestCallBack {
    final BaseActivity activity;
    final AEvent event;

    TimeoutPushCallback(BaseActivity activity0, AEvent event0) {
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
            if (jsonObject.getInt("status") == 0) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // A missing "title" key throws here, so no view is inflated and no sound plays.
                String title = dataObject.getString("title");
                View notifyView = activity.getLayoutInflater().inflate(R.layout.view_push_status_update, null);

                CircleImageView circleImageView = (CircleImageView) notifyView.findViewById(R.id.head_iv);

                // The default face drawable is shown while loading, on a failed download and for
                // an empty URL.
                DisplayImageOptions options = new Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageForEmptyUri(R.drawable.face_default)
                        .showImageOnFail(R.drawable.face_default)
                        .showImageOnLoading(R.drawable.face_default)
                        .build();
                // The avatar comes from UserSession, not from the reply, so it is always the
                // signed-in user's picture.
                ImageLoader.getInstance().displayImage(com.alnevia.ppcourier.config.UserSession.getPicUrl2x(), circleImageView, options);

                TextView titleView = (TextView) notifyView.findViewById(R.id.title_tv);
                TextView contentView = (TextView) notifyView.findViewById(R.id.content_tv);
                // The heading is fixed text for the timeout, and the content line shows the title
                // taken from the reply.
                titleView.setText("发布已超时");
                contentView.setText(title);

                // Tapping anywhere on the banner's root layout hands control to
                // TimeoutPushClickListener.
                notifyView.findViewById(R.id.root_ll).setOnClickListener(new TimeoutPushClickListener(this));

                // Clearing other croutons first makes this banner replace them instead of waiting
                // in a queue.
                de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
                de.keyboardsurfer.android.widget.crouton.Crouton button = de.keyboardsurfer.android.widget.crouton.Crouton.make(activity, notifyView);

                // 10000 ms keeps the banner visible for ten seconds.
                button.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder().setDuration(10000).build());
                button.show();

                activity.playPushSound();
            }
        } catch (Exception e) {
            // Any exception from parsing or view setup is logged and nothing is shown.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
        }
    }
}
