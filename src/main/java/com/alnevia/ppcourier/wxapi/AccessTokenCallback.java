package com.alnevia.ppcourier.wxapi;

import com.b.a.c.a.d;
import com.b.a.c.h;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of the sign-in chain. A reply that parses starts the user-info request.
 */
class AccessTokenCallback
        extends d
{

    final WXEntryActivity activity;

    AccessTokenCallback(WXEntryActivity wxEntryActivity)
    {
        super();
        activity = wxEntryActivity;
    }

    @Override
    public void a(com.b.a.b.b error, String msg)
    {
    }

    @Override
    public void a(h response)
    {
        try
        {
            // A missing access_token, openid or expires_in throws before requestUserInfo is
            // called.
            JSONObject json = new JSONObject(response.a.toString());
            String access_token = json.getString("access_token");
            String open_id = json.getString("openid");
            // a response without expires_in is treated as invalid
            json.getInt("expires_in");

            activity.requestUserInfo(access_token,open_id);

        }
        catch (JSONException e)
        {
            // The chain stops here with nothing shown and the activity left open.
            return;
        }
    }
}
