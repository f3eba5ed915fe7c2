/*
 * Disables the fragment's pull-to-refresh when run; HomeLoadCallback posts it 300 ms after a
 * successful load.
 */
package com.alnevia.ppcourier.fragment;

class HomeRefreshDelayTask implements Runnable {
    final HomeLoadCallback  callback;
    HomeRefreshDelayTask(HomeLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setEnabled(false);
    }
}
