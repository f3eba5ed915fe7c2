/*
 * Holds the poster of a push request as three strings, a user id, a nickname and a picture
 * address, each null until set. PushRequestPosterModel$$JsonObjectMapper reads and writes them
 * under the keys "userid", "nickname" and "picurl2x".
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PushRequestPosterModel {
    /**
     * A string, so a numeric id in the JSON arrives in its text form.
     */
    @JsonField(name = "userid")
    public String userId;
    /**
     * No name attribute, so the JSON key is the field name, "nickname".
     */
    @JsonField
    public String nickname;
    @JsonField(name = "picurl2x")
    public String picUrl2x;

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

    public String getPicUrl2x() {
        return picUrl2x;
    }

    public void setPicUrl2x(String picUrl2x) {
        this.picUrl2x = picUrl2x;
    }
}
