/*
 * Holds one push request: an id, a type, a title, a price, a distance, int time fields and the
 * nested poster. PushRequestModel$$JsonObjectMapper fills it through the setters and reads it
 * through the getters, using the @JsonField names as JSON keys, and fields without a name use
 * their Java name. A new instance starts with 0, 0.0 and null, which is what parsing leaves for
 * keys the JSON lacks.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PushRequestModel {
    /**
     * Stays null unless the JSON holds an object under "poster"; getPoster returns the stored
     * object itself, not a copy.
     */
    @JsonField
    public PushRequestPosterModel poster;
    @JsonField(name = "requesttype")
    public int requestType;
    /**
     * The only floating-point field here; every other number in this class is an int.
     */
    @JsonField
    public double distance;
    /**
     * The time fields are ints, so each holds at most 2147483647, and the class does not check how
     * start, end and apply-end times relate.
     */
    @JsonField(name = "endtime")
    public int endTime;
    @JsonField(name = "requestid")
    public String requestId;
    @JsonField(name = "applyendtime")
    public int applyEndTime;
    @JsonField
    public int price;
    @JsonField
    public String title;
    @JsonField(name = "starttime")
    public int startTime;
    @JsonField(name = "timetype")
    public int timeType;

    public PushRequestPosterModel getPoster() {
        return poster;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setPoster(PushRequestPosterModel poster) {
        this.poster = poster;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getTitle() {
        return title;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getPrice() {
        return price;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setApplyEndTime(int applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public double getDistance() {
        return distance;
    }

    public int getApplyEndTime() {
        return applyEndTime;
    }
}
