// Stand-in for the QQ SDK class com.tencent.tauth.Tencent. There is no QQ app here: sign-in fails with
// "QQ is not installed" (onError, posted on the main looper).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ is not installed", null));
            }
        });
        return -1;
    }

    // Never signed in, so nothing to sign out of.
    public void logout(Context context) {
    }

    public QQToken getQQToken() {
        return token;
    }
}
