/*
 * Holds one entry of the applys array as plain public fields with accessors, and the mapper fills
 * it through the setters. Keys absent from the JSON leave strings null and ints 0, and the setters
 * store values as given, without checks.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 对应服务器返回json结构下的applys字段
 */
@JsonObject
public class ApplicantJsonModel {

    /**
     * The field names double as the JSON keys the mapper matches, so they keep their lowercase,
     * unseparated form.
     */
    @JsonField
    public String applyid;
    // 请求状态
    @JsonField
    public int applystatus;
    @JsonField
    public String userid;
    @JsonField
    public String nickname;
    @JsonField
    public String picurl2x;
    /**
     * duration, voicelength, applytime and timeouttime are plain ints. The code gives them no unit
     * or range, and any value the parser cannot read as an int arrives as 0.
     */
    @JsonField
    public int duration;
    @JsonField
    public String mark;
    @JsonField
    public String voiceurl;
    @JsonField
    public int voicelength;
    @JsonField
    public int applytime;
    @JsonField
    public int timeouttime;
    /**
     * phone is declared last but is written between nickname and picurl2x, because the mapper
     * orders keys alphabetically.
     */
    @JsonField
    public String phone;

    public String getApplyid() {
        return applyid;
    }

    public void setApplystatus(int tempStatus){
        applystatus = tempStatus;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public int getApplystatus() {
        return applystatus;
    }

    public void setDuration(int dur){
        duration = dur;
    }

    public void setUserid(String id){
        userid = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setNickname(String name){
        nickname = name;
    }

    public void setVoicelength(int length){
        voicelength = length;
    }

    public String getNickname() {
        return nickname;
    }

    public void setPicurl2x(String in2x){
        picurl2x = in2x;
    }

    public void setApplytime(int time){
        applytime = time;
    }

    public String getPicurl2x() {
        return picurl2x;
    }

    public void setMark(String say){
        mark = say;
    }

    public void setTimeouttime(int time){
        timeouttime = time;
    }

    public int getDuration() {
        return duration;
    }

    public void setVoiceurl(String url){
        voiceurl = url;
    }

    public String getMark() {
        return mark;
    }

    public void setPhone(String pho){
        phone = pho;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public int getVoicelength() {
        return voicelength;
    }

    public int getApplytime() {
        return applytime;
    }

    public int getTimeouttime() {
        return timeouttime;
    }

    public String getPhone() {
        return phone;
    }
}
