/*
 * Holds one record of apply ids and status, user profile, voice clip, grading, complaint and
 * timing data as public fields, with plain getters and setters that check nothing.
 * ExecutorJsonModel$$JsonObjectMapper fills it through the setters and reads it back through the
 * getters, under all-lowercase JSON keys such as "picurl2x" for picUrl2x. A key missing from the
 * JSON leaves its field at the Java default: 0 for ints, and null for strings and the list.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

//接单人详情
@JsonObject
public class ExecutorJsonModel {
    /**
     * Read from and written to the JSON key "applyid". Any scalar value is kept as text, so a
     * numeric id 42 arrives as "42".
     */
    @JsonField
    public String applyId;                 //申请id

    @JsonField
    public int applyStatus;                 //申请状态

    @JsonField
    public String userId;                    //接单人的userId

    @JsonField
    public String nickname;                   //昵称

    @JsonField
    public String picUrl2x;                   //头像

    /**
     * Parsed with getValueAsInt, so a quoted "30" becomes 30, and a missing or non-numeric value
     * leaves 0.
     */
    @JsonField
    public int duration;

    @JsonField
    public String mark;

    @JsonField
    public String voiceUrl;

    @JsonField
    public int voiceLength;

    @JsonField
    public int payTimeout;//剩余支付时间

    /**
     * Declared as a raw List, yet the mapper fills it with OrderStatusModel items and writes each
     * element as one, so only that type may be put here. It is null when the JSON had no "list"
     * key or held a non-array value there.
     */
    @JsonField
    public List list;                       //订单状态列表



    /**
     * Kept as an int like the other numeric fields; the mapper reads it with getValueAsInt and
     * writes it as a JSON number.
     */
    @JsonField
    public int applyTime;

    /**
     * isPosterGrade and isApplicantGrade are stored as ints, not booleans, and the mapper passes
     * any integer through unchanged.
     */
    @JsonField
    public int isPosterGrade;

    @JsonField
    public int isApplicantGrade;

    @JsonField
    public int posterGradeScore;

    @JsonField
    public String posterGradeMemo;


    @JsonField
    public int applicantGradeScore;

    @JsonField
    public String applicantGradeMemo;

    @JsonField
    public int isPosterComplaint;

    /**
     * Carried under the JSON key "complanitcontent", which differs from this field's name.
     */
    @JsonField
    public String complaintContent;

    @JsonField
    public String phone;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this object and in the next serialization.
     */
    public void setList(List list) {
        this.list = list;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setApplyTime(int applyTime) {
        this.applyTime = applyTime;
    }

    public void setPicUrl2x(String picUrl2x) {
        this.picUrl2x = picUrl2x;
    }

    public String getPicUrl2x() {
        return picUrl2x;
    }

    public void setIsPosterGrade(int isPosterGrade) {
        this.isPosterGrade = isPosterGrade;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getDuration() {
        return duration;
    }

    public void setIsApplicantGrade(int isApplicantGrade) {
        this.isApplicantGrade = isApplicantGrade;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getMark() {
        return mark;
    }

    public void setPosterGradeScore(int posterGradeScore) {
        this.posterGradeScore = posterGradeScore;
    }

    public void setPosterGradeMemo(String posterGradeMemo) {
        this.posterGradeMemo = posterGradeMemo;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setApplicantGradeScore(int applicantGradeScore) {
        this.applicantGradeScore = applicantGradeScore;
    }

    public void setApplicantGradeMemo(String applicantGradeMemo) {
        this.applicantGradeMemo = applicantGradeMemo;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setComplaintContent(String complaintContent) {
        this.complaintContent = complaintContent;
    }

    public void setPayTimeout(int payTimeout) {
        this.payTimeout = payTimeout;
    }

    /**
     * Returns the stored reference itself, or null when unset.
     */
    public List getList() {
        return list;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsPosterComplaint(int isPosterComplaint) {
        this.isPosterComplaint = isPosterComplaint;
    }

    public int getApplyTime() {
        return applyTime;
    }

    public int getIsPosterGrade() {
        return isPosterGrade;
    }

    public int getIsApplicantGrade() {
        return isApplicantGrade;
    }

    public int getPosterGradeScore() {
        return posterGradeScore;
    }

    public String getPosterGradeMemo() {
        return posterGradeMemo;
    }

    public int getApplicantGradeScore() {
        return applicantGradeScore;
    }

    public String getApplicantGradeMemo() {
        return applicantGradeMemo;
    }

    public int getPayTimeout() {
        return payTimeout;
    }

    public int getIsPosterComplaint() {
        return isPosterComplaint;
    }

    public String getComplaintContent() {
        return complaintContent;
    }

    public String getPhone() {
        return phone;
    }
}
