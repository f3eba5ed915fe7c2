/*
 * Runs on the Timer's thread and only posts an empty message, so the velocity work in the handler
 * runs on the handler's own thread.
 */
package com.alnevia.ppcourier.custom_view;

import android.os.Handler;

import java.util.TimerTask;

class PickerScrollTimerTask extends TimerTask {

    final PickerView pickerView;

    Handler handler;

    public PickerScrollTimerTask(PickerView pickerView, Handler handler) {
        this.pickerView = pickerView;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());
    }
}
