/*
 * Click handler on PushEventActivity that opens WebviewCertifyActivity on the server's user
 * certification page.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;

class CertifyClickListener implements View.OnClickListener {
    final PushEventActivity activity;

    CertifyClickListener(PushEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebviewCertifyActivity.class);
        // The URL is the session's HTTP prefix followed by the route r=certify/usercertify, the
        // current user id and the language code. For example, user id 42 gives prefix +
        // "?r=certify/usercertify&userid=42&lang=" + the getLanguage2 value.
        intent.putExtra("url", UserSession.getHttpUrlPrefix() +
                "?r=certify/usercertify&userid="+UserSession.getUserId()+
                "&lang="+ CommonUtils.getLanguage2());
        activity.startActivity(intent);
    }
}
