package com.alnevia.ppcourier.event;

/**
 * Carries the new version name together with its download URL.
 */
public class UpdateEvent {

    public final String versionName;
    public final String downloadUrl;

    public UpdateEvent(String versionName, String downloadUrl) {
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }
}
