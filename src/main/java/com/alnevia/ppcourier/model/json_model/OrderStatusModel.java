/*
 * Holds one status entry of three values, a content text, a completion flag and a time, which
 * OrderStatusModel$$JsonObjectMapper moves to and from JSON through the accessors.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 *
 * Class : OrderStatusModel
 * Description : 历史物流详情的内容结构
 */
@JsonObject
public class OrderStatusModel {
    /**
     * The JSON key "iscomplate" differs from the field's name, so the name attribute is needed
     * here.
     */
    @JsonField(name = "iscomplate")
    public int isComplete;
    @JsonField(name = "content")
    public String content;
    /**
     * A long, unlike the int time fields of the other models here, so it holds values above
     * 2147483647.
     */
    @JsonField(name = "time")
    public long time;

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
