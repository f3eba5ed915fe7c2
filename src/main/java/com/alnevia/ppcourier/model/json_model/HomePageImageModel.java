/*
 * Holds two image URLs, photoUrl1x and photoUrl2x, as public strings with plain accessors.
 * HomePageImageModel$$JsonObjectMapper fills them from lowercase keys and leaves either one null
 * when its key is absent.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class HomePageImageModel {
    @JsonField
    public String photoUrl1x;

    @JsonField
    public String photoUrl2x;

    public String getPhotoUrl1x() {
        return photoUrl1x;
    }

    public void setPhotoUrl1x(String photoUrl1x) {
        this.photoUrl1x = photoUrl1x;
    }

    public String getPhotoUrl2x() {
        return photoUrl2x;
    }

    public void setPhotoUrl2x(String photoUrl2x) {
        this.photoUrl2x = photoUrl2x;
    }
}
