/*
 * Holds one listed item's request id, status and type, poster, title, time window, price,
 * distance, address, location and photo list as public fields, with plain getters and setters that
 * check nothing. HomePageItemModel$$JsonObjectMapper fills it through the setters from
 * all-lowercase keys and writes it back through the getters. A key missing from the JSON leaves 0,
 * 0.0 or null.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class HomePageItemModel {

    @JsonField
    public String requestId;              //信息id

    @JsonField
    public int status;

    /**
     * Nested object read and written by HomePageItemPosterModel$$JsonObjectMapper. It is null when
     * the key is absent or its value is not an object, and is then left out on output.
     */
    @JsonField
    public HomePageItemPosterModel poster;

    @JsonField
    public int requestType;

    @JsonField
    public String title;                   //标题

    @JsonField
    public int timeType;                 //时间类型

    /**
     * startTime, endTime and timeoutTime are plain ints, with no check that start comes before
     * end.
     */
    @JsonField
    public int startTime;

    @JsonField
    public int endTime;

    @JsonField
    public int timeoutTime;

    @JsonField
    public int priceType;                 //类型

    /**
     * An int, so getValueAsInt cuts a fractional JSON value down, e.g. 9.9 becomes 9.
     */
    @JsonField
    public int price;                     //价格

    /**
     * Unlike the int fields, distance is a double and keeps fractions, e.g. 1.25 stays 1.25.
     */
    @JsonField
    public double distance;                       //距离

    @JsonField
    public String addr;                   //地址

    @JsonField
    public int interacted; //状态

    @JsonField
    public String country;

    @JsonField
    public String city;


    /**
     * Raw List that the mapper fills with and writes as HomePageImageModel items, so only those
     * may be stored. It is null when the key is absent or its value is not an array.
     */
    @JsonField
    public List postPhotos;      //图片列表

    @JsonField
    public int postTime;

    /**
     * postLat and postLng are doubles read with getValueAsDouble and always written, so an unset
     * position goes out as 0.0, 0.0.
     */
    @JsonField
    public double postLat;

    @JsonField
    public double postLng;

    public HomePageItemPosterModel getPoster() {
        return poster;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Accepts null, in which case the mapper omits "poster" when writing.
     */
    public void setPoster(HomePageItemPosterModel poster) {
        this.poster = poster;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setPostPhotos(List postPhotos) {
        this.postPhotos = postPhotos;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPostLat(double postLat) {
        this.postLat = postLat;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setPostLng(double postLng) {
        this.postLng = postLng;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getStatus() {
        return status;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeoutTime(int timeoutTime) {
        this.timeoutTime = timeoutTime;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setInteracted(int interacted) {
        this.interacted = interacted;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPostTime(int postTime) {
        this.postTime = postTime;
    }

    public int getPrice() {
        return price;
    }

    public double getDistance() {
        return distance;
    }

    public String getAddr() {
        return addr;
    }

    public int getInteracted() {
        return interacted;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public List getPostPhotos() {
        return postPhotos;
    }

    public int getPostTime() {
        return postTime;
    }

    public double getPostLat() {
        return postLat;
    }

    public double getPostLng() {
        return postLng;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getTimeoutTime() {
        return timeoutTime;
    }
}
