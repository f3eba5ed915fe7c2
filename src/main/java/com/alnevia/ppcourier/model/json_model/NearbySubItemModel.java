/*
 * Holds the code and count of one entry in a NearbyItemModel sublist; both ints stay 0 when their
 * key is absent from the JSON.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class NearbySubItemModel
{
    @JsonField
    public int code;

    @JsonField
    public int count;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
