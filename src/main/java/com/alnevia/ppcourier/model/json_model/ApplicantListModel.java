/*
 * Holds one JSON object with int status and timing fields, an applys list that the mapper fills
 * with ApplicantJsonModel entries, and an executor object, all set through the setters.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class ApplicantListModel {

    @JsonField
    public int status;
    @JsonField
    public int paytype;
    @JsonField
    public int bcastcount;
    @JsonField
    public int publictime;
    @JsonField
    public int timetype;
    @JsonField
    public int pushendtime;
    @JsonField
    public int timeouttime;
    /**
     * This is a raw List, so the element type is not checked here. The mapper only puts
     * ApplicantJsonModel objects in it and expects the same on output. The field is null when the
     * JSON value was not an array.
     */
    @JsonField
    public List applys;
    /**
     * Null when the key is absent or its value is not an object; serializing then leaves the key
     * out.
     */
    @JsonField
    public ExecutorJsonModel executor;

    public int getStatus() {
        return status;
    }
    public void setStatus(int tempStatus){
        status = tempStatus;
    }
    public void setExecutor(ExecutorJsonModel exe){
        executor = exe;
    }

    public void setApplys(List tempList){
        applys = tempList;
    }

    public int getPaytype(){
        return paytype;
    }

    public void setPaytype(int type){
        paytype = type;
    }

    public int getBcastcount(){
        return bcastcount;
    }

    public void setBcastcount(int count){
        bcastcount = count;
    }

    public int getPublictime(){
        return publictime;
    }

    public void setPublictime(int time){
        publictime = time;
    }

    public List getApplys(){
        return applys;
    }

    public void setTimetype(int type){
        timetype = type;
    }

    public ExecutorJsonModel getExecutor() {
        return executor;
    }

    public void setTimeouttime(int time){
        timeouttime = time;
    }

    public int getTimetype() {
        return timetype;
    }

    public void setPushendtime(int time){
        pushendtime = time;
    }

    public int getTimeouttime() {
        return timeouttime;
    }

    public int getPushendtime() {
        return pushendtime;
    }
}
