/*
 * Event built with a load level that it keeps privately.
 */
package com.alnevia.ppcourier.event;

public class LoadBalanceEvent {

    private final int loadLevel;

    public LoadBalanceEvent(int loadLevel) {
        this.loadLevel = loadLevel;
    }
}
