/*
 * Holds the poster shown on a supply detail: a user id, nickname, one picture URL, an integer
 * certification level and certification text. SupplyDetailPosterModel$$JsonObjectMapper fills it
 * through the setters and writes it through the getters. A SupplyDetailModel holds one instance,
 * or null when its JSON has no poster object. certifyLevel stays 0 when the JSON leaves it out or
 * gives a value that is not numeric.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * 供应详情的摆摊人模型
 */
@JsonObject
public class SupplyDetailPosterModel implements Serializable {

    @JsonField
    public String userId;
    // 昵称
    @JsonField
    public String nickname;

    // 头像2X
    @JsonField
    public String picUrl2x;

    // 认证等级
    @JsonField
    public int certifyLevel;

    // 认证内容
    @JsonField
    public String certifyContent;

    public String getUserId() {
        return userId;
    }

    public void setCertifyLevel(int certifyLevel) {
        this.certifyLevel = certifyLevel;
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

    public String getPicUrl2x() {

        return picUrl2x;
    }

    public void setPicUrl2x(String picUrl2x) {
        this.picUrl2x = picUrl2x;
    }

    public int getCertifyLevel() {
        return certifyLevel;
    }

    public void setCertifyContent(String certifyContent) {
        this.certifyContent = certifyContent;
    }

    public String getCertifyContent() {
        return certifyContent;
    }
}
