/*
 * Runs one countdown tick on the UI thread: it shows the current seconds and then decrements them,
 * or, once they reach zero, shows 0 and stops the timer.
 */
package com.alnevia.ppcourier.fragment;

class CountdownTickRunnable implements Runnable {
    final CountdownTask task;

    CountdownTickRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.fragment.countdownSeconds > 0) {
            // The post-decrement shows the value before lowering it: starting at 3, the ticks show
            // 3, 2 and 1, and the fourth tick shows 0 and stops.
            task.fragment.updateCountdownText(task.fragment.countdownSeconds--);
        } else {
            task.fragment.updateCountdownText(0);
            task.fragment.stopCountdown();
        }
    }
}
