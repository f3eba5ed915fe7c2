/*
 * Decays the picker's scroll velocity on each message and redraws. Once the velocity nears zero,
 * it stops the timer and finishes the scroll.
 */
package com.alnevia.ppcourier.custom_view;

import android.os.Handler;
import android.os.Message;

class PickerScrollHandler extends Handler {

    final PickerView pickerView;

    PickerScrollHandler(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(pickerView.velocity) < 2) {
            pickerView.velocity = 0;
            if (pickerView.scrollTimer != null) {
                pickerView.scrollTimer.cancel();
                pickerView.scrollTimer = null;
                pickerView.finishScroll();
            }
        } else {
            // velocity / |velocity| is its sign, so each message moves velocity 2 toward zero: 7
            // becomes 5, 3, 1, then 0 and the scroll stops; the check above means this line never
            // divides by zero.
            pickerView.velocity -= (pickerView.velocity / (Math.abs(pickerView.velocity))) * 2;
        }
        pickerView.invalidate();
    }
}
