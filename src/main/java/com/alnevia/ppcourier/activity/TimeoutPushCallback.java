package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.TextView;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * Builds a status-update view for the push from the response and shows it with the shake sound.
 */
class TimeoutPushCallback extends d {
    final BaseActivity activity;
    final AEvent event;

    TimeoutPushCallback(BaseActivity activity0, AEvent event0) {
        activity = activity0;
        event = event0;
    }

    @Override
    public void a(b httpException, String s) {
        DebugLog.logHttp(s);
    }

    @Override
    public void a(h responseInfo) {
        DebugLog.logHttp(responseInfo.a.toString());
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a.toString());
            // Any status other than 0 shows nothing.
            if (jsonObject.getInt("status") == 0) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String title = dataObject.getString("title");
                View notifyView = activity.getLayoutInflater().inflate(R.layout.view_push_status_update, null);

                CircleImageView circleImageView = (CircleImageView) notifyView.findViewById(R.id.head_iv);

                d_2 options = new f_2()
                        .a(true)
                        .b(true)
                        .b(R.drawable.face_default)
                        .c(R.drawable.face_default)
                        .a(R.drawable.face_default)
                        .a();
                // The avatar is the session user's own picture, not one from the response.
                g_2.a().a(com.alnevia.ppcourier.config.UserSession.getPicUrl2x(), circleImageView, options);

                TextView titleView = (TextView) notifyView.findViewById(R.id.title_tv);
                TextView contentView = (TextView) notifyView.findViewById(R.id.content_tv);
                titleView.setText("发布已超时");
                contentView.setText(title);

                // The click target uses requestId from the push event, not any id from the
                // response.
                notifyView.findViewById(R.id.root_ll).setOnClickListener(new TimeoutPushClickListener(this));

                de.b.a.a.a.d.a();
                de.b.a.a.a.d button = de.b.a.a.a.d.a(activity, notifyView);

                button.a(new de.b.a.a.a.c().a(10000).a());
                button.b();

                activity.playShakeSound();
            }
        } catch (Exception e) {
            // Parse errors and missing keys are only logged; nothing is shown.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
        }
    }
}
