/*
 * Callback that TcpClient.setStatus runs, on the caller's thread, for its registered status.
 */
package com.alnevia.ppcourier.tcp;

public abstract class TcpEventHandler {
    abstract void handle();
}
