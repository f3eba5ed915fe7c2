/*
 * Data holder for the author of a comment, with string userId, nickname and picUrl2x.
 * CommentUserModel$$JsonObjectMapper sets and reads it only through the accessors, which do no
 * validation.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 用戶信息model
 */
@JsonObject
public class CommentUserModel {

    @JsonField
    public String userId;
    @JsonField
    public String nickname;
    @JsonField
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
