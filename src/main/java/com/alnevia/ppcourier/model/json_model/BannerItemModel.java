/*
 * Holds one banner entry's link, picture and title strings, read from JSON, in a class that
 * extends DataSupport.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alnevia.ppcourier.litepal.crud.DataSupport;

/**
 * 每一个banner数据实体
 */
@JsonObject
public class BannerItemModel extends DataSupport {

    /**
     * The fields are private, so both the mapper and other code must go through the getters and
     * setters.
     */
    @JsonField
    private String linkurl;
    @JsonField
    private String picurl;
    @JsonField
    private String title;

    public String getLinkurl() {
        return linkurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
