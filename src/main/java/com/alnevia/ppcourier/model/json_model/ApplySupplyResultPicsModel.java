/*
 * Holds two URL strings, each mapped to its JSON key by annotation; a key missing from the JSON
 * leaves its field null.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ApplySupplyResultPicsModel {
    @JsonField(name = "picurl1x")
    public String picUrl1x;

    @JsonField(name = "picurl2x")
    public String picUrl2x;

    public String getPicUrl1x() {
        return picUrl1x;
    }

    public void setPicUrl1x(String picUrl1x) {
        this.picUrl1x = picUrl1x;
    }

    public String getPicUrl2x() {
        return picUrl2x;
    }

    public void setPicUrl2x(String picUrl2x) {
        this.picUrl2x = picUrl2x;
    }
}
