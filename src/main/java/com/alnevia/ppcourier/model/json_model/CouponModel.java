/*
 * Holds one coupon as public fields with getters and setters, which the mapper uses for the keys
 * type, couponid, price, validtimestart, validtimeend, content and status.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CouponModel {
    @JsonField
    public int type;
    @JsonField
    public String couponid;
    /**
     * price and the two validtime fields are plain ints. The code gives them no unit, and they
     * stay 0 when the JSON lacks them.
     */
    @JsonField
    public int price;
    @JsonField
    public int validtimestart;
    @JsonField
    public int validtimeend;
    @JsonField
    public String content;
    /**
     * status and type are stored as received, and nothing here limits them to particular values.
     */
    @JsonField
    public int status;

    public int getType() {
        return type;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setValidtimestart(int validtimestart) {
        this.validtimestart = validtimestart;
    }

    public int getValidtimestart() {
        return validtimestart;
    }

    public void setValidtimeend(int validtimeend) {
        this.validtimeend = validtimeend;
    }

    public int getValidtimeend() {
        return validtimeend;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
