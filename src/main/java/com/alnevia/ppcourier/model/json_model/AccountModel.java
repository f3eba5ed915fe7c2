/*
 * Holds the account data read from JSON in public fields, which the generated mapper reaches only
 * through the getters and setters. When the JSON lacks a key, the int fields stay 0 and the
 * reference fields stay null. setting holds the nested settings object, and toString builds a
 * multi-line text of most fields.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 用户信息实体类
 */
@JsonObject
public class AccountModel {

    /**
     * The JSON key for each field is the field name as written, and the mapper's key strings match
     * these names exactly.
     */
    @JsonField
    public String token;
    @JsonField
    public String userid;
    @JsonField
    public String phonenum;
    @JsonField
    public String email;
    @JsonField
    public String nickname;
    @JsonField
    public String picurl1x;
    @JsonField
    public String picurl2x;
    // 用户认证状态
    @JsonField
    public int certifystatus;
    /**
     * Stored as received. Like the other strings, it becomes null when the JSON value is null or
     * not a scalar.
     */
    @JsonField
    public String certifycontent;
    // 用户认证等级
    @JsonField
    public int certifylevel;
    @JsonField
    public String resversion;
    /**
     * Null when the key is absent or its value is not a JSON object; serializing then leaves the
     * setting key out.
     */
    @JsonField
    public SettingModel setting;

    public String getToken() {
        return token;
    }

    /**
     * The setters are the path the mapper uses to fill the object. They store the value as given,
     * with no checks.
     */
    public void setCertifystatus(int tempStatus){
        certifystatus = tempStatus;
    }

    public void setSetting(SettingModel tempModel){
        setting = tempModel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }
    public void setCertifylevel(int temp){
        certifylevel = temp;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicurl1x() {
        return picurl1x;
    }

    public void setPicurl1x(String picurl1x) {
        this.picurl1x = picurl1x;
    }

    public String getPicurl2x() {
        return picurl2x;
    }

    public void setPicurl2x(String picurl2x) {
        this.picurl2x = picurl2x;
    }

    public int getCertifystatus() {
        return certifystatus;
    }

    public void setCertifycontent(String certifycontent) {
        this.certifycontent = certifycontent;
    }

    public String getCertifycontent() {
        return certifycontent;
    }

    public void setResversion(String resversion) {
        this.resversion = resversion;
    }

    public String getResversion() {
        return resversion;
    }

    public SettingModel getSetting() {
        return setting;
    }

    public int getCertifylevel(){
        return certifylevel;
    }

    /**
     * The labels differ from the field names. iscertify shows certifystatus, and 1x and 2x show
     * the picture URLs. certifylevel and resversion are not printed. When setting is null, sound
     * and vibrate print as null.
     */
    @Override
    public String toString() {
        // setting is checked before each getter call, so a missing settings object prints null
        // instead of throwing.
        return "token="+this.token+"\nuserid="+this.userid+"\nphonenum="+this.phonenum+"\nemail="+this.email+"\nnickname="+this.nickname
                +"\n1x="+this.picurl1x+"\n2x="+this.picurl2x+"\niscertify="+this.certifystatus+"\ncertifycontent="+this.certifycontent
                +"\nsound="+(this.setting == null ? null : this.setting.getSound())+"vibrate="+(this.setting == null ? null : this.setting.getVibration());
    }
}
