/*
 * Holds one poster's id, nickname, picture URL and certification level, read from and written to
 * JSON by HomePageItemPosterModel$$JsonObjectMapper through the getters and setters below.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class HomePageItemPosterModel {
    @JsonField
    public String posterId;

    @JsonField
    public String nickname;

    @JsonField
    public String picUrl2x;

    /**
     * Stays 0 when the JSON has no certifylevel key or its value can't be read as an integer.
     */
    @JsonField
    public int certifyLevel;

    public String getPosterId() {
        return posterId;
    }

    public void setCertifyLevel(int certifyLevel) {
        this.certifyLevel = certifyLevel;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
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
}
