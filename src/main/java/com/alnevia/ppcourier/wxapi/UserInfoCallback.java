/*
 * Final step of the WeChat login chain: parses the userinfo reply and shows nickname, openid and
 * headimgurl in an AlertDialog on WXEntryActivity. A failed request, a non-JSON body or any one of
 * the three fields missing shows nothing.
 */
package com.alnevia.ppcourier.wxapi;

import android.app.AlertDialog;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback
        extends RequestCallBack
{

    final WXEntryActivity activity;

    UserInfoCallback(WXEntryActivity wxEntryActivity)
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
            String nickname = json.getString("nickname");
            String uniqueid = json.getString("openid");
            String headerurl = json.getString("headimgurl");

            // The message has three lines; for example, nickname A, openid B and image C give
            // "nickname=A", "openid=B", "headrurl=C".
            new AlertDialog.Builder(activity).setMessage((new StringBuilder("nickname=")).append(nickname).append("\nopenid=").append(uniqueid).append("\nheadrurl=").append(headerurl).toString()).show();

        }
        catch (JSONException e)
        {
            return;
        }
    }
}
