package com.alnevia.ppcourier.event;

/**
 * A location fix with its reverse-geocoded city and address; the tag names the screen that asked.
 */
public class LocationEvent {

    public final int tag;
    public final double latitude;
    public final double longitude;
    public final String city;
    public final String address;

    public LocationEvent(int tag, double latitude, double longitude, String city, String address) {
        this.tag = tag;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }
}
