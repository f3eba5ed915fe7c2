/*
 * Rebuilds PlaceInfo objects for Android's Parcelable machinery: createFromParcel and newArray
 * forward to readPlace and newPlaceArray, which call PlaceInfo's Parcel constructor and allocate a
 * PlaceInfo array.
 */
package com.alnevia.ppcourier.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaceCreator implements Parcelable.Creator {  

    public PlaceInfo readPlace(Parcel p) {  
    	PlaceInfo place = new PlaceInfo(p);  
        return place;  
    }  
  
    public PlaceInfo[] newPlaceArray(int size) {  
        return new PlaceInfo[size];  
    }  

	@Override
	public Object createFromParcel(Parcel source) {
		return readPlace(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newPlaceArray(size);
	}  
}
