/*
 * A single callback, registered on a ClipView and implemented by ClipReadyHandler to fit the
 * image.
 */
package com.alnevia.ppcourier.crop_image;

public interface ClipReadyListener {

    void onClipReady();
}
