/*
 * Holds the user id, nickname, picture URL and phone of the poster attached to a MyAppliedModel,
 * read and written by MyAppliedPosterModel$$JsonObjectMapper.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class MyAppliedPosterModel
{
    /**
     * Arrives under the JSON key userid; every field here is a plain string with no format check.
     */
    @JsonField
    public String userId;

    @JsonField
    public String nickname;

    @JsonField
    public String picUrl2x;

    @JsonField
    public String phone;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getPicUrl2x()
    {
        return picUrl2x;
    }

    public void setPicUrl2x(String picUrl2x)
    {
        this.picUrl2x = picUrl2x;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }
}
