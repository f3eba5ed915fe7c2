/*
 * Carries the id, nickname and two picture URLs that MsgerModel$$JsonObjectMapper maps to and from
 * JSON through the getters and setters.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class MsgerModel
{
    @JsonField
    public String msgerId;

    @JsonField
    public String nickname;

    @JsonField
    public String picUrl1x;

    @JsonField
    public String picUrl2x;

    public String getMsgerId()
    {
        return msgerId;
    }

    public void setMsgerId(String msgerId)
    {
        this.msgerId = msgerId;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getPicUrl1x()
    {
        return picUrl1x;
    }

    public void setPicUrl1x(String picUrl1x)
    {
        this.picUrl1x = picUrl1x;
    }

    public String getPicUrl2x()
    {
        return picUrl2x;
    }

    public void setPicUrl2x(String picUrl2x)
    {
        this.picUrl2x = picUrl2x;
    }

    /**
     * Reads msgerId under a second name and returns exactly what getMsgerId returns.
     */
    public String getUserId()
    {
        return msgerId;
    }

    /**
     * Differs from getPicUrl1x only in letter case and returns the same field; getPicurl2x below
     * does the same for picUrl2x.
     */
    public String getPicurl1x()
    {
        return picUrl1x;
    }

    public String getPicurl2x()
    {
        return picUrl2x;
    }
}
