/*
 * Holds the three values of one status entry, time, content and iscomplate, with plain accessors
 * that the mapper uses. The ints stay 0 and content stays null when a key is missing.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ApplyStatusModel {
    @JsonField
    public int time;
    @JsonField
    public String content;
    @JsonField
    public int iscomplate;

    public int getTime(){
        return time;
    }
    public void setTime(int value){
        time = value;
    }
    public void setContent(String value){
        content = value;
    }
    public String getContent(){
        return content;
    }
    public void setIscomplate(int value){
        iscomplate = value;
    }
    public int getIscomplate(){
        return iscomplate;
    }
}
