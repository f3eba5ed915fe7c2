/*
 * Holds a request type, a total count and a list of entries, which
 * GuidePageItemModel$$JsonObjectMapper fills and writes under the keys "requesttype", "count" and
 * "list".
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class GuidePageItemModel {

    @JsonField
    public int requestType;

    @JsonField
    public int count;                     //列表总数

    /**
     * Raw List that the mapper treats as holding only GuidePageItemRequestContentModel items.
     */
    @JsonField
    public List list;        //信息详情

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setList(List list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List getList() {
        return list;
    }
}
