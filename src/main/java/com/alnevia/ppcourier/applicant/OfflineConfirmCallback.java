package com.alnevia.ppcourier.applicant;

import android.content.Intent;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishResultActivity;

import org.json.JSONObject;

class OfflineConfirmCallback extends com.b.a.c.a.d {
    final ApplicantCard my;

    OfflineConfirmCallback(ApplicantCard applicantCard) {
        this.my = applicantCard;
    }

    @Override
    public void a(com.b.a.b.b b, String s) {
        my.hideProgress();
        Toast.makeText(my.C(), R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h responseInfo) {
        com.b.a.e.c.a(responseInfo.a.toString());

        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a.toString());
            int status = jsonObject.getInt("status");
            if (status == 0) {
                my.hideProgress();
                Intent intent = new Intent(my.C(), APublishResultActivity.class);
                intent.putExtra("id", my.getRequestId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                my.C().startActivity(intent);
            } else {
                my.hideProgress();
                Toast.makeText(my.C(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            my.hideProgress();
            Toast.makeText(my.C(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
