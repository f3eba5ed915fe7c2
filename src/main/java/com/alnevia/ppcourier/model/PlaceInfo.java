/*
 * Parcelable place record with id, name, coordinates, address, phone, type and avatar, so it can
 * be passed between Android components. A Parcel stores values with no field names, so
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order
 * with the same types. CREATOR is a PlaceCreator, which calls that constructor to rebuild each
 * object.
 */
package com.alnevia.ppcourier.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceInfo implements Parcelable {
	private int id;
	private String name;
	private double latitude;
	private double longitude;
	private String address;
	private String phone;
	private int type;
	private String avatar;

	public static final Parcelable.Creator CREATOR = new PlaceCreator();
	
	public PlaceInfo(){}
	
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getPhone() {
		return phone;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	
	/**
	 * Reads int, String, double, double, String, String, int, String, mirroring writeToParcel.
	 * Adding a field to only one side shifts every later read; an extra String written before
	 * address, for example, would be read back as address, and address would land in phone.
	 */
	public PlaceInfo(Parcel p) {
		id = p.readInt();
		name = p.readString();
        latitude = p.readDouble();
        longitude = p.readDouble();
        address = p.readString();
		phone = p.readString();
		type = p.readInt();
		avatar = p.readString();
	}
	
	@Override
	public int describeContents() {
		// Returning 0 tells Android the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(id);
		p.writeString(name);
		p.writeDouble(latitude);
		p.writeDouble(longitude);
        p.writeString(address);
		p.writeString(phone);
		p.writeInt(type);
		p.writeString(avatar);
	}

}
