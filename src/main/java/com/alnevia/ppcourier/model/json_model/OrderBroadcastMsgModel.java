/*
 * Holds one broadcast result as four JSON fields, a post id, a broadcast count, a finished flag
 * and a result text, which OrderBroadcastMsgModel$$JsonObjectMapper fills through the setters and
 * reads through the getters.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Class : OrderBroadcastMsgModel
 * Description : 这个内容就是用来显示广播结果区域里的内容
 */
@JsonObject
public class OrderBroadcastMsgModel {
    @JsonField(name = "postid")
    public String postId;
    /**
     * The JSON key is "bcastcount"; a missing or unreadable value leaves 0.
     */
    @JsonField(name = "bcastcount")
    public int bcastCount;
    /**
     * Any int is accepted, and the class does not limit it to 0 or 1.
     */
    @JsonField(name = "isfinished")
    public int isFinished;
    /**
     * A null here is written back out under the "resulttext" key in the same place as a set value.
     */
    @JsonField(name = "resulttext")
    public String resultText;

    public String getPostId() {
        return postId;
    }

    public void setBcastCount(int bcastCount) {
        this.bcastCount = bcastCount;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getBcastCount() {
        return bcastCount;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public String getResultText() {
        return resultText;
    }
}
