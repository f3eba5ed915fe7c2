/*
 * Holds one record with a request id and type, title, price, time type with start and end times, a
 * mark, an apply status with its description and apply time, plus the nested poster that
 * MyAppliedPosterModel describes. MyAppliedModel$$JsonObjectMapper fills it through the setters
 * and writes it back through the getters, using lowercase JSON keys such as applystatus and
 * requestid.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class MyAppliedModel
{
    /**
     * Null when the JSON had no poster key or its value was not an object; in that case the mapper
     * also leaves the key out on output.
     */
    @JsonField
    public MyAppliedPosterModel poster;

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

    /**
     * starttime, endtime and applytime are read with getValueAsInt, so they hold whatever integer
     * the JSON gives, and 0 when the key is missing.
     */
    @JsonField
    public int startTime;

    @JsonField
    public int endTime;

    @JsonField
    public String mark;

    @JsonField
    public int applyStatus;

    @JsonField
    public int applyTime;

    /**
     * Description sent alongside the numeric applyStatus; the code never derives one from the
     * other.
     */
    @JsonField
    public String statusDesc; // 	状态描述

    public MyAppliedPosterModel getPoster()
    {
        return poster;
    }

    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }

    public void setPoster(MyAppliedPosterModel poster)
    {
        this.poster = poster;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getRequestType()
    {
        return requestType;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTimeType(int timeType)
    {
        this.timeType = timeType;
    }

    public void setMark(String mark)
    {
        this.mark = mark;
    }

    public int getPrice()
    {
        return price;
    }

    public void setEndTime(int endTime)
    {
        this.endTime = endTime;
    }

    public void setStatusDesc(String statusDesc)
    {
        this.statusDesc = statusDesc;
    }

    public int getTimeType()
    {
        return timeType;
    }

    public void setApplyStatus(int applyStatus)
    {
        this.applyStatus = applyStatus;
    }

    public int getEndTime()
    {
        return endTime;
    }

    public void setApplyTime(int applyTime)
    {
        this.applyTime = applyTime;
    }

    public int getApplyStatus()
    {
        return applyStatus;
    }

    public void setStartTime(int startTime)
    {
        this.startTime = startTime;
    }

    public int getApplyTime()
    {
        return applyTime;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public int getStartTime()
    {
        return startTime;
    }

    public String getMark()
    {
        return mark;
    }

    public String getStatusDesc()
    {
        return statusDesc;
    }
}
