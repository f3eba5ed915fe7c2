/*
 * Holds a post title and a URL as public string fields with plain accessors.
 * GuidePageItemRequestContentModel$$JsonObjectMapper reads and writes them, and either stays null
 * when its key is missing.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GuidePageItemRequestContentModel {
    @JsonField
    public String postTitle;

    @JsonField
    public String url;

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
