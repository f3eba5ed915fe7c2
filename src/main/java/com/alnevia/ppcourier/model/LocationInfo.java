/*
 * Mutable holder for a named place with an address, double latitude and longitude, and a selected
 * flag. Coordinates start at 0.0 and selected at false until set, and no setter checks the
 * coordinate range.
 */
package com.alnevia.ppcourier.model;

public class LocationInfo {
	private String name;
	private String address;
	private double latitude;
	private double longitude;
	private boolean selected;
	
	public String getName() {
		return name;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public boolean isSelected() {
		return selected;
	}
	public String getAddress() {
		return address;
	}
	

}
