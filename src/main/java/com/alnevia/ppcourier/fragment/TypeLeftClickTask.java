/*
 * Runs 100 ms after a tap on the left filter bar at the list top: it toggles the category popup
 * and then turns pull-to-refresh off.
 */
package com.alnevia.ppcourier.fragment;

class TypeLeftClickTask implements Runnable {
    final PublishFormDialog  fragment;
    TypeLeftClickTask(PublishFormDialog fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.toggleTypePopup();
        fragment.refreshLayout.setEnabled(false);
    }
}
