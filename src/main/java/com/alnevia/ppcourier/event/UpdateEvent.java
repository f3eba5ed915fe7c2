package com.alnevia.ppcourier.event;

/**
 * Carries the download URL together with the release notes.
 */
public class UpdateEvent {

    public final String downloadUrl;
    public final String notes;

    public UpdateEvent(String downloadUrl, String notes) {
        this.downloadUrl = downloadUrl;
        this.notes = notes;
    }
}
