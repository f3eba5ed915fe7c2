/*
 * Holds the logged-in account and server settings in static fields, mirrored to AccountPreferences
 * so they survive a restart. Each setter writes its field and then the matching preference key,
 * and saveAccount applies a whole AccountModel through those setters. Getters for the token, user
 * id, HTTP prefix and TCP address reload through restoreData when their field is empty;
 * getBdUserId reloads only its own key; the other getters return the field as is. Login
 * credentials and the last login type live only in preferences and are read from there on each
 * call. Only the TCP and HTTP server methods are synchronized.
 */
package com.alnevia.ppcourier.config;

import android.text.TextUtils;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.event.TokenChangeEvent;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.model.json_model.AccountModel;

public class UserSession {
    private static String token = "";
    private static String userId = "";
    private static String phoneNumber = "";
    private static String email = "";
    private static String nickname = "";
    private static String picUrl1x = "";
    private static String picUrl2x = "";
    private static boolean certified = false;
    private static String certifyContent = "";
    private static boolean soundOn = false;
    private static boolean vibrationOn = false;
    private static boolean pushOn = false;
    /**
     * Starts at -1 here, but becomes 0 when restored with no saved key and 0 after clearSession.
     */
    private static int certifyLevel = -1;
    private static String httpUrlPrefix = "";  //格式 http://.../..../index.php
    private static String tcpServerIp = "";
    private static int tcpServerPort = 0;
    private static String bdUserId = "";

    public static int getLastLoginType() {
        // Reads 1 after savePhoneLogin and 2 after saveEmailLogin; it is 0 when neither was ever
        // called.
        return (int)AccountPreferences.get(MyApplication.getAppContext(), "key_last_login_type", 0);
    }

    public static void setLastLoginType(int loginType) {
        AccountPreferences.put(MyApplication.getAppContext(), "key_last_login_type", loginType);
    }

    /**
     * setToken runs first, so a non-empty token posts TokenChangeEvent while the other fields
     * still hold their earlier values; every setter here also writes preferences, so the whole
     * account is persisted.
     */
    public static void saveAccount(AccountModel model) {
        setToken(model.getToken());
        setUserId(model.getUserid());
        setPhoneNumber(model.getPhonenum());
        setEmail(model.getEmail());
        setNickname(model.getNickname());
        setPicUrl1x(model.getPicurl1x());
        setPicUrl2x(model.getPicurl2x());
        // Only certify status 3 counts as certified; for any other status certified becomes false,
        // but the stored certify content keeps its earlier value.
        if (model.getCertifystatus() == 3) {
            setCertified(true);
            setCertifyContent(model.getCertifycontent());
        } else {
            setCertified(false);
        }
        // With no setting object, the sound, vibration and push flags keep their earlier values;
        // each one is on only when its value is exactly 1.
        if (model.getSetting() != null) {
            if (model.getSetting().getSound() == 1) {
                setSoundOn(true);
            } else {
                setSoundOn(false);
            }
            if (model.getSetting().getVibration() == 1) {
                setVibrationOn(true);
            } else {
                setVibrationOn(false);
            }
            if (model.getSetting().getReceivePush() == 1) {
                setPushOn(true);
            } else {
                setPushOn(false);
            }
        }
        setCertifyLevel(model.getCertifylevel());
    }

    public static void saveLoginEmail(String email) {
        // Stores only the email, leaving the saved password and the last login type untouched,
        // unlike saveEmailLogin.
        AccountPreferences.put(MyApplication.getAppContext(), "key_login_email", email);
    }

    /**
     * Email and phone login share the "key_login_password" key, so saving one kind of login
     * replaces the other's password.
     */
    public static void saveEmailLogin(String email, String password) {
        AccountPreferences.put(MyApplication.getAppContext(), "key_login_email", email);
        AccountPreferences.put(MyApplication.getAppContext(), "key_login_password", password);
        setLastLoginType(2);
    }

    public static void savePhoneLogin(String countryCode, String phoneNum, String password) {
        AccountPreferences.put(MyApplication.getAppContext(), "key_login_country_code", countryCode);
        AccountPreferences.put(MyApplication.getAppContext(), "key_login_phone_number", phoneNum);
        AccountPreferences.put(MyApplication.getAppContext(), "key_login_password", password);
        setLastLoginType(1);
    }

    public static void setCertified(boolean isCertified) {
        certified = isCertified;
        AccountPreferences.put(MyApplication.getAppContext(), "key_is_certify", isCertified);
    }

    public static String getLoginCountryCode() {
        return (String)AccountPreferences.get(MyApplication.getAppContext(), "key_login_country_code", "");
    }

    public static void setCertifyLevel(int certifyLevel) {
        UserSession.certifyLevel = certifyLevel;
        AccountPreferences.put(MyApplication.getAppContext(), "key_certify_level", certifyLevel);
    }

    public static void setToken(String token) {
        UserSession.token = token;
        AccountPreferences.put(MyApplication.getAppContext(), "key_token", token);
        // The event is posted only for a non-empty token, so clearing the token, as clearSession
        // does, posts nothing; a sticky post keeps the latest event for subscribers that register
        // later.
        if (!TextUtils.isEmpty(UserSession.token)) {
            de.greenrobot.event.EventBus.getDefault().postSticky(new TokenChangeEvent());
        }
    }

    public static void saveLoginPhone(String countryCode, String phoneNum) {
        // Stores the country code and number only, leaving the password and the last login type as
        // they were.
        AccountPreferences.put(MyApplication.getAppContext(), "key_login_country_code", countryCode);
        AccountPreferences.put(MyApplication.getAppContext(), "key_login_phone_number", phoneNum);
    }

    public static void setSoundOn(boolean isSoundOn) {
        soundOn = isSoundOn;
        AccountPreferences.put(MyApplication.getAppContext(), "key_sound_on", isSoundOn);
    }

    public static String getLoginPhoneNumber() {
        return (String)AccountPreferences.get(MyApplication.getAppContext(), "key_login_phone_number", "");
    }

    public static synchronized void setTcpServerPort(int tcpServerPort) {
        UserSession.tcpServerPort = tcpServerPort;
        AccountPreferences.put(MyApplication.getAppContext(), "key_tcp_server_port", tcpServerPort);
    }

    public static void setUserId(String userId) {
        UserSession.userId = userId;
        AccountPreferences.put(MyApplication.getAppContext(), "key_user_id", userId);
    }

    public static void setVibrationOn(boolean isVibrationOn) {
        vibrationOn = isVibrationOn;
        AccountPreferences.put(MyApplication.getAppContext(), "key_vibration_on", isVibrationOn);
    }

    public static String getLoginEmail() {
        return (String)AccountPreferences.get(MyApplication.getAppContext(), "key_login_email", "");
    }

    public static void setPhoneNumber(String phoneNumber) {
        UserSession.phoneNumber = phoneNumber;
        AccountPreferences.put(MyApplication.getAppContext(), "key_phone_number", phoneNumber);
    }

    public static void setPushOn(boolean isPushOn) {
        pushOn = isPushOn;
        AccountPreferences.put(MyApplication.getAppContext(), "key_push_on", isPushOn);
    }

    public static String getLoginPassword() {
        return (String)AccountPreferences.get(MyApplication.getAppContext(), "key_login_password", "");
    }

    public static void setEmail(String email) {
        UserSession.email = email;
        AccountPreferences.put(MyApplication.getAppContext(), "key_emial", email);
    }

    public static String getToken() {
        // An empty token triggers restoreData, which fills it from preferences only if the HTTP
        // prefix is also empty in memory.
        if (TextUtils.isEmpty(token)) {
            restoreData();
        }
        return token;
    }

    public static void setNickname(String nickname) {
        UserSession.nickname = nickname;
        AccountPreferences.put(MyApplication.getAppContext(), "key_nickname", nickname);
    }

    public static void setPicUrl1x(String picUrl1x) {
        UserSession.picUrl1x = picUrl1x;
        AccountPreferences.put(MyApplication.getAppContext(), "key_picurl_1x", picUrl1x);
    }

    public static String getUserId() {
        // The user id is restored only on a load where a saved token exists, so it can stay empty
        // after this call.
        if (TextUtils.isEmpty(userId)) {
            restoreData();
        }
        return userId;
    }

    public static void setPicUrl2x(String picUrl2x) {
        UserSession.picUrl2x = picUrl2x;
        AccountPreferences.put(MyApplication.getAppContext(), "key_picurl_2x", picUrl2x);
    }

    public static String getPhoneNumber() {
        // No reload here: the value is empty until saveAccount, setPhoneNumber or a restore with a
        // saved token fills it.
        return phoneNumber;
    }

    public static String getEmail() {
        return email;
    }

    public static void setCertifyContent(String certifyContent) {
        UserSession.certifyContent = certifyContent;
        AccountPreferences.put(MyApplication.getAppContext(), "key_certify_content", certifyContent);
    }

    public static String getNickname() {
        return nickname;
    }

    public static String getContact() {
        // Prefers the phone number, then the email; with both empty it returns "".
        if(!TextUtils.isEmpty(phoneNumber)){
            return phoneNumber;
        } else if(!TextUtils.isEmpty(email)){
            return email;
        } else {
            return "";
        }
    }

    public static synchronized String getTcpServerIp() {
        // Like the token, the IP is reloaded only when restoreData finds both the token and the
        // prefix empty; otherwise it stays empty.
        if (TextUtils.isEmpty(tcpServerIp)) {
            restoreData();
        }
        return tcpServerIp;
    }

    public static synchronized void setTcpServerIp(String tcpServerIp) {
        UserSession.tcpServerIp = tcpServerIp;
        AccountPreferences.put(MyApplication.getAppContext(), "key_tcp_server_ip", tcpServerIp);
    }

    public static synchronized int getTcpServerPort() {
        // A port of 0 counts as unset; after a restore with no saved port, the built-in default
        // port applies.
        if (tcpServerPort == 0) {
            restoreData();
        }
        return tcpServerPort;
    }

    public static synchronized String getHttpUrlPrefix() {
        // Once restoreData has run, the prefix holds the saved value or its built-in default, so
        // later calls skip the reload.
        if (TextUtils.isEmpty(httpUrlPrefix)) {
            restoreData();
        }
        return httpUrlPrefix;
    }

    /**
     * Goes through the setters, so preferences are overwritten too; the push flag, server
     * settings, bdUserId and saved login credentials are not touched, and the certify level
     * becomes 0.
     */
    public static void clearSession() {
        setToken("");
        setUserId("");
        setPhoneNumber("");
        setEmail("");
        setNickname("");
        setPicUrl1x("");
        setPicUrl2x("");
        setCertified(false);
        setCertifyContent("");
        setSoundOn(false);
        setVibrationOn(false);
        setCertifyLevel(0);
    }

    public static synchronized void setHttpUrlPrefix(String httpUrlPrefix) {
        UserSession.httpUrlPrefix = httpUrlPrefix;
        AccountPreferences.put(MyApplication.getAppContext(), "key_http_url_prefix", httpUrlPrefix);
    }

    public static void setBdUserId(String bdUserId) {
        UserSession.bdUserId = bdUserId;
        AccountPreferences.put(MyApplication.getAppContext(), "key_bd_user_id", bdUserId);
    }

    public static String getBdUserId() {
        // Reads its own key directly instead of going through restoreData.
        if (TextUtils.isEmpty(bdUserId)) {
            bdUserId = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_bd_user_id", "");
        }
        return bdUserId;
    }

    public static int getStorageVersion() {
        return 1;
    }

    /**
     * Loads only when both the token and the HTTP prefix are empty in memory; once either is
     * non-empty, later calls just log and return.
     */
    private static void restoreData() {
        com.lidroid.xutils.util.LogUtils.d("restore data");
        if (TextUtils.isEmpty(token) && TextUtils.isEmpty(httpUrlPrefix)) {
            token = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_token", "");
            // The server prefix, IP and port fall back to built-in defaults when nothing was
            // saved, and they load whether or not a token exists.
            httpUrlPrefix = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_http_url_prefix", "http://server.example/300ppcourier/index.php");
            tcpServerIp = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_tcp_server_ip", "203.0.113.10");
            tcpServerPort = (int) AccountPreferences.get(MyApplication.getAppContext(), "key_tcp_server_port", 31113);
            // Profile fields load only when a token was saved, so a logged-out start leaves them
            // at their empty defaults.
            if (!TextUtils.isEmpty(token)) {
                userId = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_user_id", "");
                phoneNumber = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_phone_number", "");
                email = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_emial", "");
                nickname = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_nickname", "");
                picUrl1x = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_picurl_1x", "");
                picUrl2x = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_picurl_2x", "");
                // Each cast assumes the key was stored with the type its setter writes; a value of
                // another type would throw ClassCastException.
                certified = (boolean)AccountPreferences.get(MyApplication.getAppContext(), "key_is_certify", false);
                certifyContent = (String)AccountPreferences.get(MyApplication.getAppContext(), "key_certify_content", "");
                soundOn = (boolean)AccountPreferences.get(MyApplication.getAppContext(), "key_sound_on", false);
                vibrationOn = (boolean)AccountPreferences.get(MyApplication.getAppContext(), "key_vibration_on", false);
                pushOn = (boolean)AccountPreferences.get(MyApplication.getAppContext(), "key_push_on", false);
                certifyLevel = (int)AccountPreferences.get(MyApplication.getAppContext(), "key_certify_level", 0);
            }
        } else {
            com.lidroid.xutils.util.LogUtils.d("has restored");
        }
    }

    public static String getPicUrl2x() {
        return picUrl2x;
    }

    public static boolean isCertified() {
        return certified;
    }

    public static boolean isSoundOn() {
        return soundOn;
    }

    public static boolean isVibrationOn() {
        return vibrationOn;
    }

    public static boolean isPushOn() {
        return pushOn;
    }
}
