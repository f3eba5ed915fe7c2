package com.alnevia.ppcourier.util;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LoginResultEvent;
import com.alnevia.ppcourier.model.json_model.AccountModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class EmailLoginCallback extends com.b.a.c.a.d {

    final String account;
    final String password;

    EmailLoginCallback(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public void a(com.b.a.b.b error, String content) {
        DebugLog.logHttp(content);
        de.a.a.c.a().d(
                new LoginResultEvent(
                        1,
                        MyApplication.getAppContext().getResources().getString(R.string.net_error))
        );
    }

    @Override
    public void a(com.b.a.c.h response) {
        DebugLog.logHttp(response.a.toString());
        try {
            JSONObject json = new JSONObject(response.a.toString());
            if(json.getInt("status") == 0) {
                UserSession.saveEmailLogin(account, password);
                MyApplication.networkReady = false;
                MyApplication.locationReady = false;
                AccountModel accountModel = LoganSquare.parse(json.getString("data"), AccountModel.class);
                UserSession.saveAccount(accountModel);
                AccountPreferences.put(MyApplication.getAppContext(), UserSession.getUserId(), "");
                de.a.a.c.a().d(
                        new LoginResultEvent(
                                0,
                                "")
                );
                com.b.a.e.c.a(accountModel.toString());
            }else{
                String errInfo = json.getString("errmsg");
                de.a.a.c.a().d(
                        new LoginResultEvent(
                                1,
                                errInfo)
                );
            }
        } catch (JSONException e) {
            if(e!=null) {
                DebugLog.logHttp(e.getMessage());
            }
            de.a.a.c.a().d(
                    new LoginResultEvent(
                            1,
                            MyApplication.getAppContext().getResources().getString(R.string.net_error))
            );
        } catch (IOException e) {
            if(e!=null) {
                DebugLog.logHttp(e.getMessage());
            }
            de.a.a.c.a().d(
                    new LoginResultEvent(
                            1,
                            MyApplication.getAppContext().getResources().getString(R.string.net_error))
            );
        }
    }

}
