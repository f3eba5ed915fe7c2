package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.model.json_model.ApplicantJsonModel;
import com.alnevia.ppcourier.model.json_model.ApplicantListModel;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * Shows a new-applicant popup for an AEvent of type 0.
 */
class ApplicantListCallback extends com.b.a.c.a.d {

    final PushEventActivity activity;
    final AEvent event;

    ApplicantListCallback(PushEventActivity activity, AEvent event) {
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
            if (jsonObject.getInt("status") == 0) {

                String data = jsonObject.getString("data");
                // The data field is handed to LoganSquare as text and mapped to
                // ApplicantListModel.
                ApplicantListModel applicantListModel = LoganSquare.parse(data, ApplicantListModel.class);
                // A null or empty applys list shows nothing.
                if (applicantListModel.getApplys() != null && applicantListModel.getApplys().size() > 0) {
                    // Only the last entry is shown; for example, with three applicants it is the
                    // one at index 2.
                    ApplicantJsonModel applicantJsonModel = applicantListModel.getApplys().get(applicantListModel.getApplys().size() - 1);

                    View view = activity.getLayoutInflater().inflate(R.layout.view_push_status_update, null);
                    CircleImageView headView = (CircleImageView) view.findViewById(R.id.head_iv);
                    d_2 options_header = new f_2()
                            .a(true)
                            .b(true)
                            .b(R.drawable.face_default)
                            .c(R.drawable.face_default)
                            .a(R.drawable.face_default)
                            .a();
                    g_2.a().a(applicantJsonModel.getPicurl2x(), headView, options_header);
                    TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
                    TextView content_tv = (TextView) view.findViewById(R.id.content_tv);


                    title_tv.setText(applicantJsonModel.getNickname() + " 向你发起了申请");
                    // The applicant's mark becomes the body text.
                    content_tv.setText(applicantJsonModel.getMark());
                    view.findViewById(R.id.root_ll).setOnClickListener(new ApplicantListClickListener(this));
                    de.b.a.a.a.d.a();
                    de.b.a.a.a.d popupWindow = de.b.a.a.a.d.a(activity, view);
                    popupWindow.a(new de.b.a.a.a.c()
                                    .a(10000)
                                    .a()
                    );
                    popupWindow.b();
                    activity.playSound();
                }


            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
        }
    }
}
