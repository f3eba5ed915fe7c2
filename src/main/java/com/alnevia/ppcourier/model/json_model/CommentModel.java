/*
 * Data holder for one comment: the author, an optional addressee, the text, an int time and the
 * comment id. CommentModel$$JsonObjectMapper fills it through the setters and reads it through the
 * getters, with nested user objects delegated to their own mappers.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 留言model
 */
@JsonObject
public class CommentModel {
    @JsonField
    public CommentUserModel user;      //留言人信息
    /**
     * Null both when the key is absent and when it holds JSON null or any other non-object, and a
     * null toUser is then left out on output.
     */
    @JsonField
    public CommentToUserModel toUser;  //被留言人信息，可以为undefined
    @JsonField
    public String msg;
    /**
     * Primitive int, so a missing time is 0 and it is always written out.
     */
    @JsonField
    public int time;
    @JsonField
    public String msgId;               //留言id

    public CommentUserModel getUser() {
        return user;
    }

    public void setUser(CommentUserModel user) {
        this.user = user;
    }

    public CommentToUserModel getToUser() {
        return toUser;
    }

    public void setToUser(CommentToUserModel toUser) {
        this.toUser = toUser;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
