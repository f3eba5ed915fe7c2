package com.alnevia.ppcourier.audio;

/**
 * Told when an AudioRecorder has finished recording.
 */
public interface AudioCallback {

    void onResult(Object result);
}
