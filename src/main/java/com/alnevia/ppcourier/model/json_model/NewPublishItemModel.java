/*
 * Holds one published service item: counts, price and price unit, addresses, ids, status, type,
 * times, title and the posting user. NewPublishItemModel$$JsonObjectMapper fills it through the
 * setters and reads it through the getters, and the @JsonField names give the lower-case JSON
 * keys. A new instance starts with 0 in every int and null in every String and in user, which is
 * what a parsed item keeps for any key the JSON lacks.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Class : NewPublishItemModel
 * Description : 最近发的
 */
@JsonObject
public class NewPublishItemModel {
    @JsonField(name = "applicantcount")
    public int applicantCount;
    /**
     * With no name attribute the JSON key is the field name, "user"; the mapper writes this key
     * only when the value is non-null.
     */
    @JsonField
    public UserInfoOfNewPublishItemModel user;
    @JsonField(name = "serviceid")
    public String serviceId;
    @JsonField(name = "scancount")
    public int scanCount;

    /**
     * The setters and getters only copy the field; nothing is checked, so negative counts or null
     * strings pass through unchanged.
     */
    public void setApplicantCount(int applicantCount) {
        this.applicantCount = applicantCount;
    }

    public void setUser(UserInfoOfNewPublishItemModel user) {
        this.user = user;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    /**
     * Returns the stored nested object itself, so changes made to it show up in this item.
     */
    public UserInfoOfNewPublishItemModel getUser() {
        return user;
    }

    public int getApplicantCount() {
        return applicantCount;
    }

    public int getScanCount() {
        return scanCount;
    }

    public String getServiceId() {
        return serviceId;
    }

    @JsonField(name = "servicetype")
    public int serviceType;
    @JsonField(name = "shopaddr")
    public String shopAddr;
    @JsonField(name = "extshopaddr")
    public String extShopAddr;
    @JsonField(name = "servicestatus")
    public int serviceStatus;
    @JsonField(name = "returnaddr")
    public String returnAddr;
    @JsonField(name = "extreturnaddr")
    public String extReturnAddr;
    /**
     * A whole number with no unit of its own; the unit travels as the separate string field
     * priceUnit.
     */
    @JsonField(name = "price")
    public int price;

    /**
     * An int, so it holds values only up to 2147483647; the same range applies to publishTime.
     */
    @JsonField(name = "servicetime")
    public int serviceTime;

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setExtShopAddr(String extShopAddr) {
        this.extShopAddr = extShopAddr;
    }

    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setReturnAddr(String returnAddr) {
        this.returnAddr = returnAddr;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setExtReturnAddr(String extReturnAddr) {
        this.extReturnAddr = extReturnAddr;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public String getExtShopAddr() {
        return extShopAddr;
    }

    public String getReturnAddr() {
        return returnAddr;
    }

    public String getExtReturnAddr() {
        return extReturnAddr;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public int getInteracted() {
        return interacted;
    }

    /**
     * The only key in this class that keeps an underscore; all the others are written as one
     * lower-case word.
     */
    @JsonField(name = "price_unit")
    public String priceUnit;
    /**
     * The key is the field name "interacted"; it is an int rather than a boolean, so the mapper
     * writes it out as a number.
     */
    @JsonField
    public int interacted;
    @JsonField(name = "publishtime")
    public int publishTime;
    /**
     * The key is the field name "title"; it stays null when the JSON has no such key.
     */
    @JsonField
    public String title;

    public void setInteracted(int interacted) {
        this.interacted = interacted;
    }

    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    public int getPublishTime() {
        return publishTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
