/*
 * TimerTask that RequestStatusFragment schedules once per second; each run hands one countdown
 * tick to the UI thread.
 */
package com.alnevia.ppcourier.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final RequestStatusFragment fragment;

    CountdownTask(RequestStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new CountdownTickRunnable(this));
    }
}
