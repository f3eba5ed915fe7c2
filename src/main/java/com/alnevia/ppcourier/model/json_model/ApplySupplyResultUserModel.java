/*
 * Data holder for six user fields that ApplySupplyResultUserModel$$JsonObjectMapper fills through
 * the setters and reads back through the getters. The accessors only get and set, with no checks
 * or conversion: strings stay null and certifyLevel stays 0 when the JSON leaves them out.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ApplySupplyResultUserModel {
    @JsonField
    public String userId;
    @JsonField
    public String nickname;
    @JsonField
    public String phone;
    @JsonField
    public String picUrl2x;
    /**
     * Being a primitive int, a missing certifylevel and an explicit 0 end up the same, and
     * serialization always writes a number for it.
     */
    @JsonField
    public int certifyLevel;
    @JsonField
    public String certifyContent;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicUrl2x() {
        return picUrl2x;
    }

    public void setPicUrl2x(String picUrl2x) {
        this.picUrl2x = picUrl2x;
    }

    public int getCertifyLevel() {
        return certifyLevel;
    }

    public void setCertifyLevel(int certifyLevel) {
        this.certifyLevel = certifyLevel;
    }

    public String getCertifyContent() {
        return certifyContent;
    }

    public void setCertifyContent(String certifyContent) {
        this.certifyContent = certifyContent;
    }
}
