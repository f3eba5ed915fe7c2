/*
 * Sends one POST for a delegate step and reacts to the reply on the calling screen. The static
 * post builds the body from the session token plus the caller's key/value pairs. It then hands the
 * HTTP client a new instance that holds that screen and its follow-up as the callback. Status 0
 * runs the follow-up, any other status toasts the server's errmsg, and a parse error or transport
 * failure toasts the generic network error.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * Posts one step of an ask or a bid (see operation.DelegateOperation) to ?r=appaccess/<action>
 * with the token and the given fields; on success runs done (the screen reloads what changed), on
 * a refusal shows the server's message.
 */
class DelegateStep extends com.lidroid.xutils.http.callback.RequestCallBack {

    final Activity activity;
    final Runnable done;

    private DelegateStep(Activity activity, Runnable done) {
        this.activity = activity;
        this.done = done;
    }

    /**
     * keyValues is read in pairs, key then value, so it must have an even length; ("servicetype",
     * "0", "delegateid", "42") adds two fields after the token.
     */
    static void post(Activity activity, String action, Runnable done, String... keyValues) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        for (int i = 0; i < keyValues.length; i += 2) {
            params.addBodyParameter(keyValues[i], keyValues[i + 1]);
        }
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/" + action;
        DebugLog.logHttp(url);
        // The user agent is taken from the system's http.agent property; a fresh callback per
        // request keeps each reply tied to the screen and follow-up it was sent for.
        new HttpUtils(System.getProperty("http.agent")).send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
                url, params, new DelegateStep(activity, done));
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                done.run();
            } else {
                Toast.makeText(activity, response.getString("errmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
