package com.alnevia.ppcourier.util;

import com.b.a.a_2;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.DeviceIdentifier;
import com.alnevia.ppcourier.config.UserSession;

public class LoginRequester {

    public static void loginByEmail(String email, String password) {
        a_2 client = new a_2(System.getProperty("http.agent"));
        //设置超时ms
        client.b(10000);
        client.a(10000);
        com.b.a.c.f params = new com.b.a.c.f();
        //设置参数
        params.a("email", email);
        params.a("pwd", password);
        params.a("devicetoken", UserSession.getBdUserId());
        params.a("tokentype", ""+UserSession.getStorageVersion());
        params.a("lang", CommonUtils.getLanguage2());
        params.a("appversion", CommonUtils.getVersionName(MyApplication.getAppContext()));
        params.a("deviceid", new DeviceIdentifier(MyApplication.getAppContext()).getUuidNoDashes());
        //设置地址
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/loginbyemail";
        DebugLog.logHttp(url);
        client.a(com.b.a.c.b.d.POST, url, params, new EmailLoginCallback(email, password));

    }

    public static void login(String coutryCode, String account, String password) {
        a_2 client = new a_2(System.getProperty("http.agent"));
        //设置超时ms
        client.b(10000);
        client.a(10000);
        com.b.a.c.f params = new com.b.a.c.f();
        //设置参数
        params.a("countrycode", coutryCode);
        params.a("usr", account);
        params.a("pwd", password);
        params.a("devicetoken", UserSession.getBdUserId());
        params.a("tokentype", ""+UserSession.getStorageVersion());
        params.a("lang", CommonUtils.getLanguage2());
        params.a("appversion", CommonUtils.getVersionName(MyApplication.getAppContext()));
        params.a("deviceid", new DeviceIdentifier(MyApplication.getAppContext()).getUuidNoDashes());
        //设置地址
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/login";
        DebugLog.logHttp(url);
        client.a(com.b.a.c.b.d.POST, url, params, new LoginCallback(coutryCode, account, password));
    }

}
