/*
 * Address record read from and written to one JSON object by its mapper, which uses the getters
 * and setters. Each annotation names the JSON key for its field. Every value except isDefault,
 * which is an int, is kept as a string, including the coordinates. A missing key leaves null, or 0
 * for isDefault.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AddressModel {

    @JsonField(name = "addrid")
    public String addressId;

    @JsonField(name = "receivername")
    public String receiverName;

    @JsonField(name = "receiverphone")
    public String receiverPhone;

    @JsonField(name = "addr")
    public String address;

    /**
     * Coordinates are kept as text, exactly as received; they are not parsed into numbers here.
     */
    @JsonField(name = "lng")
    public String longitude;

    @JsonField(name = "lat")
    public String latitude;

    /**
     * Integer flag from JSON; 0 when the key is absent or not numeric.
     */
    @JsonField(name = "isdefault")
    public int isDefault;

    @JsonField(name = "addrmark")
    public String addressMark;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setAddressMark(String addressMark) {
        this.addressMark = addressMark;
    }

    public String getAddressMark() {
        return addressMark;
    }
}
