/*
 * Callback with no arguments, invoked once a scroll has finished.
 */
package com.alnevia.ppcourier.custom_view;

public interface OnScrollFinishedListener {

    public void onScrollFinished();
}
