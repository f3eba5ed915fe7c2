/*
 * When the dialog button is pressed, opens WebviewCertifyActivity on the server's
 * certify/usercertify page. The URL is built from the session's HTTP prefix, the user id and the
 * value from CommonUtils.getLanguage2.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;

class CertifyDialogListener implements DialogInterface.OnClickListener {
    
    final BApplyActivity activity;

    CertifyDialogListener(BApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent(activity, WebviewCertifyActivity.class);

        // The URL must share scheme, host and port with getHttpUrlPrefix. Otherwise
        // WebviewCertifyActivity.isServerUrl rejects it and that screen closes at once.
        final String requestString = UserSession.getHttpUrlPrefix()
                + "?r=certify/usercertify" + "&userid=" + UserSession.getUserId() + "&lang=" + CommonUtils.getLanguage2();
        LogUtils.d(requestString);
        intent.putExtra("url", requestString);
        activity.startActivity(intent);
    }
}
