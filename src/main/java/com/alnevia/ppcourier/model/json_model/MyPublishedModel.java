/*
 * Holds one record of a request: its id, type, title, price, time type with start and end times,
 * address, numeric status with its description, and publish time.
 * MyPublishedModel$$JsonObjectMapper fills it and writes it out. The mapper uses the setters for
 * every field except requestType, which has no setter and is assigned directly.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class MyPublishedModel
{
    /**
     * Set only by direct assignment, either from the mapper's requesttype branch or from other
     * code holding the object.
     */
    @JsonField
    public int requestType;

    @JsonField
    public String requestId;

    @JsonField
    public String title;

    @JsonField
    public int price;

    @JsonField
    public int timeType;

    @JsonField
    public int startTime;

    @JsonField
    public int endTime;

    @JsonField
    public String addr;

    @JsonField
    public int status;

    /**
     * Stored as an int like startTime and endTime; if the key is absent from the JSON it stays 0.
     */
    @JsonField
    public int publishTime;

    /**
     * Text kept beside the numeric status field; each is set from its own JSON key.
     */
    @JsonField
    public String statusDesc; // 	状态描述

    public int getRequestType()
    {
        return requestType;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTimeType(int timeType)
    {
        this.timeType = timeType;
    }

    public void setAddr(String addr)
    {
        this.addr = addr;
    }

    public int getPrice()
    {
        return price;
    }

    public void setEndTime(int endTime)
    {
        this.endTime = endTime;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public int getTimeType()
    {
        return timeType;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc)
    {
        this.statusDesc = statusDesc;
    }

    public int getEndTime()
    {
        return endTime;
    }

    public void setPublishTime(int publishTime)
    {
        this.publishTime = publishTime;
    }

    public String getAddr()
    {
        return addr;
    }

    public void setStartTime(int startTime)
    {
        this.startTime = startTime;
    }

    public int getStatus()
    {
        return status;
    }

    public int getPublishTime()
    {
        return publishTime;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public int getStartTime()
    {
        return startTime;
    }

    public String getStatusDesc()
    {
        return statusDesc;
    }
}
