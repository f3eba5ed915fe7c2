/*
 * Callback that is given the new ScrollState each time the scroll state changes.
 */
package com.alnevia.ppcourier.custom_view;

public interface OnScrollStateChangedListener {

    public void onScrollStateChanged(ScrollState scrollState);
}
