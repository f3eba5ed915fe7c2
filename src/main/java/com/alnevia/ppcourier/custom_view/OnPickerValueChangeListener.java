/*
 * Callback that receives the picker's new value as a string when it changes.
 */
package com.alnevia.ppcourier.custom_view;

public interface OnPickerValueChangeListener {

    public void onValueChanged(String value);
}
