/*
 * Reads the token reply from the WeChat OAuth exchange that WXEntryActivity starts. When the JSON
 * holds access_token, openid and expires_in, it passes the token and open id to requestUserInfo,
 * which starts the profile request.
 */
package com.alnevia.ppcourier.wxapi;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenCallback
        extends RequestCallBack
{

    final WXEntryActivity activity;

    AccessTokenCallback(WXEntryActivity wxEntryActivity)
    {
        super();
        activity = wxEntryActivity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg)
    {
    }

    @Override
    public void onSuccess(ResponseInfo response)
    {
        try
        {
            JSONObject json = new JSONObject(response.result.toString());
            String access_token = json.getString("access_token");
            String open_id = json.getString("openid");
            // a response without expires_in is treated as invalid
            json.getInt("expires_in");

            activity.requestUserInfo(access_token,open_id);

        }
        catch (JSONException e)
        {
            // Returning here means requestUserInfo never runs, so the login chain stops without
            // any message to the user.
            return;
        }
    }
}
