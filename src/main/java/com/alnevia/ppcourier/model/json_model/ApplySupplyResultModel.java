/*
 * Result record mapped to and from one JSON object by its mapper, which fills it through the
 * setters and writes it back through the getters. Each annotation names the JSON key for its
 * field. Nested data arrives as a poster user model and a list of picture models. toString exposes
 * the description.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class ApplySupplyResultModel {

    @JsonField(name = "orderid")
    public String orderId;

    /**
     * Integer code taken as-is from JSON; 0 when absent.
     */
    @JsonField(name = "status")
    public int status;

    /**
     * Null when the key is missing or its value is not an object.
     */
    @JsonField(name = "poster")
    public ApplySupplyResultUserModel poster;

    @JsonField(name = "supplyid")
    public String supplyId;

    /**
     * Integer code taken as-is from JSON; 0 when absent.
     */
    @JsonField(name = "supplytype")
    public int supplyType;

    @JsonField(name = "description")
    public String description;

    /**
     * createtime, paytime and confirmtime are held as ints; a missing key leaves 0.
     */
    @JsonField(name = "createtime")
    public int createTime;

    @JsonField(name = "paytime")
    public int payTime;

    @JsonField(name = "contactphone")
    public String contactPhone;

    @JsonField(name = "couponid")
    public String couponId;

    @JsonField(name = "contactperson")
    public String contactPerson;

    @JsonField(name = "addr")
    public String address;

    /**
     * couponprice, cash and totalprice are doubles; missing keys leave 0.0.
     */
    @JsonField(name = "couponprice")
    public double couponPrice;

    /**
     * Kept as text, while serviceday is an int.
     */
    @JsonField(name = "servicetime")
    public String serviceTime;

    @JsonField(name = "cash")
    public double cash;

    @JsonField(name = "serviceday")
    public int serviceDay;

    @JsonField(name = "ordernum")
    public String orderNum;

    @JsonField(name = "totalprice")
    public double totalPrice;

    @JsonField(name = "confirmtime")
    public int confirmTime;

    /**
     * Untyped list. The mapper fills it with ApplySupplyResultPicsModel items, or sets it to null
     * when picurls is not an array.
     */
    @JsonField(name = "picurls")
    public List pictures;

    @JsonField(name = "usermark")
    public String userMark;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {

        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public int getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getServiceDay() {
        return serviceDay;
    }

    public void setServiceDay(int serviceDay) {
        this.serviceDay = serviceDay;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getPayTime() {
        return payTime;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }

    public int getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(int confirmTime) {
        this.confirmTime = confirmTime;
    }

    public ApplySupplyResultUserModel getPoster() {
        return poster;
    }

    public void setPoster(ApplySupplyResultUserModel poster) {
        this.poster = poster;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this model.
     */
    public List getPictures() {
        return pictures;
    }

    /**
     * Stores the given list itself; the mapper passes a new ArrayList or null.
     */
    public void setPictures(List pictures) {
        this.pictures = pictures;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserMark() {
        return userMark;
    }

    public void setUserMark(String userMark) {
        this.userMark = userMark;
    }

    /** The row text of the plain "my orders" list. */
    @Override
    public String toString() {
        // Null when the JSON had no description.
        return description;
    }
}
