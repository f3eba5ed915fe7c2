/*
 * Pairs an integer code with a raw list that NearbyItemModel$$JsonObjectMapper fills with
 * NearbySubItemModel objects.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class NearbyItemModel
{
    @JsonField
    public int code;

    /**
     * Stays null until sublist is parsed as an array; the mapper handles its elements only as
     * NearbySubItemModel.
     */
    @JsonField
    public List sublist = null;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setSublist(List sublist) {
        this.sublist = sublist;
    }

    public List getSublist() {
        return sublist;
    }
}
