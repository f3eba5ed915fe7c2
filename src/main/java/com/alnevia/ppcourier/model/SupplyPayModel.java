package com.alnevia.ppcourier.model;

import java.io.Serializable;

/**
 * What SupplyPayActivity pays for, passed in the "model" extra. For a new order (fromOrder false)
 * id is the supply's id and the rest describes the booking; for paying an existing order again
 * (fromOrder true) id is the order's id.
 */
public class SupplyPayModel implements Serializable {
    private String id;
    private String title;
    private String address;
    private String contactName;
    private String contactPhone;
    private int date;
    private String time;
    private double price;
    private String priceUnit;
    private String remark;
    private boolean fromOrder;

    public void setId(String id) {
        this.id = id;
    }

    public String getSupplyId() {
        return id;
    }

    public String getOrderId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPerson() {
        return contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /** The service day, in seconds since the epoch. */
    public void setDate(int date) {
        this.date = date;
    }

    public int getServiceDay() {
        return date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getServiceTime() {
        return time;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserMark() {
        return remark;
    }

    public void setFromOrder(boolean fromOrder) {
        this.fromOrder = fromOrder;
    }

    public boolean isResend() {
        return fromOrder;
    }
}
