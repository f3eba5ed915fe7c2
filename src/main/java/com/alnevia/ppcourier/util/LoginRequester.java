/*
 * Builds and sends the two login POST requests, one by email and one by country code and account.
 * Both carry the device token, token type, language, app version and device id, and go to the HTTP
 * prefix held in UserSession. Each call makes a fresh HttpUtils with 10 s timeouts. The callback
 * holds the credentials so they are saved only after a successful answer.
 */
package com.alnevia.ppcourier.util;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.DeviceIdentifier;
import com.alnevia.ppcourier.config.UserSession;

public class LoginRequester {

    public static void loginByEmail(String email, String password) {
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        //设置超时ms
        client.configSoTimeout(10000);
        client.configTimeout(10000);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        //设置参数
        params.addBodyParameter("email", email);
        params.addBodyParameter("pwd", password);
        params.addBodyParameter("devicetoken", UserSession.getBdUserId());
        // The storage version number is sent as text in the tokentype field.
        params.addBodyParameter("tokentype", ""+UserSession.getStorageVersion());
        params.addBodyParameter("lang", CommonUtils.getLanguage2());
        params.addBodyParameter("appversion", CommonUtils.getVersionName(MyApplication.getAppContext()));
        params.addBodyParameter("deviceid", new DeviceIdentifier(MyApplication.getAppContext()).getUuidNoDashes());
        //设置地址
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/loginbyemail";
        DebugLog.logHttp(url);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new EmailLoginCallback(email, password));

    }

    public static void login(String coutryCode, String account, String password) {
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        //设置超时ms
        client.configSoTimeout(10000);
        client.configTimeout(10000);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        //设置参数
        params.addBodyParameter("countrycode", coutryCode);
        params.addBodyParameter("usr", account);
        params.addBodyParameter("pwd", password);
        params.addBodyParameter("devicetoken", UserSession.getBdUserId());
        params.addBodyParameter("tokentype", ""+UserSession.getStorageVersion());
        params.addBodyParameter("lang", CommonUtils.getLanguage2());
        params.addBodyParameter("appversion", CommonUtils.getVersionName(MyApplication.getAppContext()));
        params.addBodyParameter("deviceid", new DeviceIdentifier(MyApplication.getAppContext()).getUuidNoDashes());
        //设置地址
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/login";
        DebugLog.logHttp(url);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new LoginCallback(coutryCode, account, password));
    }

}
