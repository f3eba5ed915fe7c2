/*
 * Ignores which button of its dialog was pressed and opens WebviewCertifyActivity. The "url" extra
 * it passes joins the session's HTTP prefix, the certify route, the current user id and
 * CommonUtils.getLanguage2's language code. The full URL is written to the debug log before
 * launch.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.util.CommonUtils;

class CertifyDialogClickListener implements DialogInterface.OnClickListener {
    final BApplyDialogActivity activity;

    CertifyDialogClickListener(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, WebviewCertifyActivity.class);
        String url = (com.alnevia.ppcourier.config.UserSession.getHttpUrlPrefix()
                + "?r=certify/usercertify&userid=" + com.alnevia.ppcourier.config.UserSession.getUserId()
                + "&lang=" + CommonUtils.getLanguage2());

        LogUtils.d(url);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
