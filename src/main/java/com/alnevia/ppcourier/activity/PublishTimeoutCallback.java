package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * Shows a "publish timed out" popup for an AEvent of type 1.
 */
class PublishTimeoutCallback extends com.b.a.c.a.d {

    final PushEventActivity activity;
    final AEvent event;

    PublishTimeoutCallback(PushEventActivity activity, AEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void a(com.b.a.b.b error, String content) {
        DebugLog.logHttp(content);
    }

    @Override
    public void a(com.b.a.c.h responseInfo) {
        String resultStr = responseInfo.a.toString();
        DebugLog.logHttp(resultStr);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a.toString());
            // Only status 0 builds a popup; any other status does nothing beyond the log above.
            if (jsonObject.getInt("status") == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                // In this response the title sits directly under data, not under data.request as
                // in the detail-for-applicant responses.
                String ticketTitle = data.getString("title");
                View view = activity.getLayoutInflater().inflate(R.layout.view_push_status_update, null);
                CircleImageView headView = (CircleImageView) view.findViewById(R.id.head_iv);
                d_2 options_header = new f_2()
                        .a(true)
                        .b(true)
                        .b(R.drawable.face_default)
                        .c(R.drawable.face_default)
                        .a(R.drawable.face_default)
                        .a();
                // The avatar is the current user's picture from UserSession, not one from the
                // response.
                g_2.a().a(UserSession.getPicUrl2x(), headView, options_header);
                TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
                TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
                title_tv.setText("发布已超时");
                content_tv.setText(ticketTitle);
                view.findViewById(R.id.root_ll).setOnClickListener(new PublishTimeoutClickListener(this));
                de.b.a.a.a.d.a();
                de.b.a.a.a.d popupWindow = de.b.a.a.a.d.a(activity, view);
                popupWindow.a(new de.b.a.a.a.c()
                                .a(10000)
                                .a()
                );
                popupWindow.b();
                activity.playSound();
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
        }
    }
}
