/*
 * Holds one picture entry of a supply detail: two URL strings plus integer height and width.
 * SupplyDetailPictureModel$$JsonObjectMapper reads and writes it under the keys "picurl1x",
 * "picurl2x", "height" and "width". The int fields stay 0 when the JSON leaves them out or gives a
 * value that is not numeric.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SupplyDetailPictureModel implements Serializable {
    @JsonField
    public String picUrl1x;
    @JsonField
    public String picUrl2x;
    @JsonField
    public int height;
    @JsonField
    public int width;


    public String getPicUrl1x() {
        return picUrl1x;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPicUrl1x(String picUrl1x) {
        this.picUrl1x = picUrl1x;
    }

    public String getPicUrl2x() {

        return picUrl2x;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPicUrl2x(String picUrl2x) {
        this.picUrl2x = picUrl2x;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
