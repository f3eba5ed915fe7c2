/*
 * Holds one supply detail record as mutable public fields with matching getters and setters.
 * SupplyDetailModel$$JsonObjectMapper fills it through the setters when reading JSON and reads it
 * through the getters when writing. It nests one SupplyDetailPosterModel and a list of
 * SupplyDetailPictureModel, and both of those also implement Serializable, so the whole graph can
 * go through Java serialization. Java names map to lowercase JSON keys in the mapper, for example
 * supplyId to "supplyid" and userAddrMark to "useraddrmark". Nothing validates the values or
 * guards them against concurrent access.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * 供应详情模型
 */
@JsonObject
public class SupplyDetailModel implements Serializable {
    /**
     * Stays null when the JSON has no "poster" key or its value is not an object. In that case the
     * mapper also leaves the key out on output.
     */
    @JsonField
    public SupplyDetailPosterModel poster;
    // 供应ID
    @JsonField
    public String supplyId;

    // 发布类型
    @JsonField
    public int type;
    // 描述
    @JsonField
    public String description;
    // 金额
    @JsonField
    public double price;
    // 价格单位
    @JsonField
    public String priceUnit;
    // 地点
    @JsonField
    public String addr;

    // 详细地址
    @JsonField
    public String userAddrMark;

    // 供应类型
    @JsonField
    public int supplyType;

    // 开始周几
    @JsonField
    public int weekStart;

    // 结束周几
    @JsonField
    public int weekEnd;

    // 开始时间
    @JsonField
    public String timeStart;

    // 结束时间
    @JsonField
    public String timeEnd;

    // 距离
    @JsonField
    public int distance;

    // 图片列表
    @JsonField
    public List picUrls;

    // 音频URL
    @JsonField
    public String voiceUrl;

    // 音频时长
    @JsonField
    public int voiceLength;

    // 发布时间
    @JsonField
    public int postTime;

    // 是否已收藏
    @JsonField
    public int isCollect;

    public SupplyDetailPosterModel getPoster() {
        return poster;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPostTime(int postTime) {
        this.postTime = postTime;
    }

    public void setPoster(SupplyDetailPosterModel poster) {
        this.poster = poster;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    /**
     * Stores the given list as is, without copying. The mapper passes an ArrayList of non-null
     * pictures, or null when "picurls" was not an array. Elements must be SupplyDetailPictureModel
     * or null, because the mapper casts each one when writing.
     */
    public void setPicUrls(List picUrls) {
        this.picUrls = picUrls;
    }

    public String getSupplyId() {
        return supplyId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPostTime() {
        return postTime;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Backs the JSON key "type" and is separate from supplyType, which backs "supplytype".
     */
    public int getType() {

        return type;
    }

    public void setWeekStart(int weekStart) {
        this.weekStart = weekStart;
    }

    public String getDescription() {
        return description;
    }

    public void setUserAddrMark(String userAddrMark) {
        this.userAddrMark = userAddrMark;
    }

    public void setWeekEnd(int weekEnd) {
        this.weekEnd = weekEnd;
    }

    /**
     * The only floating-point field; the mapper reads it with getValueAsDouble and writes it as a
     * JSON number.
     */
    public double getPrice() {
        return price;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getAddr() {

        return addr;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;

    }

    public String getUserAddrMark() {
        return userAddrMark;
    }

    public int getSupplyType() {
        return supplyType;
    }

    public int getWeekStart() {
        return weekStart;
    }

    public int getWeekEnd() {
        return weekEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public int getDistance() {
        return distance;
    }

    public List getPicUrls() {
        return picUrls;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    /** The row text of the plain "my supplies" list. */
    @Override
    public String toString() {
        // Returns the description field directly, so the result is null when no description was
        // parsed.
        return description;
    }
}
