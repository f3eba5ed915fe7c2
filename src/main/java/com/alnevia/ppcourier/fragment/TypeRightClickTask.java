/*
 * Runs 100 ms after a tap on the right filter bar at the list top: it toggles the time filter
 * popup and then turns pull-to-refresh off.
 */
package com.alnevia.ppcourier.fragment;

class TypeRightClickTask implements Runnable {
    final PublishFormDialog  fragment;
    TypeRightClickTask(PublishFormDialog fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.toggleFilterPopup();
        fragment.refreshLayout.setEnabled(false);
    }
}
