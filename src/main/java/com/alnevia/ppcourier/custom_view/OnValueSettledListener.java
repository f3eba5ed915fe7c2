/*
 * Callback with no data, invoked once a value has settled.
 */
package com.alnevia.ppcourier.custom_view;

public interface OnValueSettledListener {

    public void onValueSettled();
}
