/*
 * Wraps MainActivity.showGuidePopup in a Runnable for deferred execution.
 */
package com.alnevia.ppcourier.activity;

class MainRefreshRunnable implements Runnable {
	final MainActivity a;
	MainRefreshRunnable(MainActivity a) {
		this.a = a;
	}
	public void run() {
		a.showGuidePopup();
	}
}
