/*
 * Data holder for one bill entry with a string id, text content and three int fields, read and
 * written by BillModel$$JsonObjectMapper through the accessors below. No accessor validates or
 * converts; the ints default to 0 and the strings to null when absent.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class BillModel {
    @JsonField
    public String id;
    @JsonField
    public int cash;
    @JsonField
    public int isin;
    @JsonField
    public String content;
    /**
     * Kept as a plain int with no unit conversion here; whatever whole number the JSON carries is
     * stored and written back as is.
     */
    @JsonField
    public int time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getIsin() {
        return isin;
    }

    public void setIsin(int isin) {
        this.isin = isin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
