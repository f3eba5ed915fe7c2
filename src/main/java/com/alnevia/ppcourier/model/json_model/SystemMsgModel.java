/*
 * Holds one system message as LoganSquare binds it from JSON. Each @JsonField field is filled from
 * the JSON key of the same name, and the getters and setters expose it. myId has no @JsonField, so
 * parsing never sets it; a caller supplies it through setMyId. The class has no getter for myId.
 * It inherits the DataSupport base from the app's litepal package, and its fields are the data it
 * works on.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alnevia.ppcourier.litepal.crud.DataSupport;

/**
 * A system (promotion) message, pushed or fetched as JSON and stored per user under myId. The
 * msger object is not stored; only the text, picture, link, time and type columns are.
 */
@JsonObject
public class SystemMsgModel extends DataSupport {

    /**
     * Parsed through MsgerModel's own JSON mapping. It stays null when the key is absent.
     */
    @JsonField
    private MsgerModel msger;
    @JsonField
    private String title;
    @JsonField
    private String bodytext;
    @JsonField
    private String alertmsg;
    @JsonField
    private String picurl;
    @JsonField
    private String moreurl;
    /**
     * Declared as int, so the JSON number must fit in 32 bits to bind.
     */
    @JsonField
    private int timestamp;
    @JsonField
    private int msgtype;

    private String myId;

    public String getAlertmsg() {
        return alertmsg;
    }

    public String getBodytext() {
        return bodytext;
    }

    public String getMoreurl() {
        return moreurl;
    }

    public MsgerModel getMsger() {
        return msger;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setAlertmsg(String alertmsg) {
        this.alertmsg = alertmsg;
    }

    public void setBodytext(String bodytext) {
        this.bodytext = bodytext;
    }

    public void setMoreurl(String moreurl) {
        this.moreurl = moreurl;
    }

    public void setMsger(MsgerModel msger) {
        this.msger = msger;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    /**
     * The only way to fill myId. Call it after parsing, because parsing leaves the field unset.
     */
    public void setMyId(String myId) {
        this.myId = myId;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
