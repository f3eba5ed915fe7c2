/*
 * Wraps MainActivity.loadRecommend in a Runnable so the recommendation fetch can be scheduled.
 */
package com.alnevia.ppcourier.activity;

class MainUpdateRunnable implements Runnable {
	final MainActivity a;
	MainUpdateRunnable(MainActivity a) {
		this.a = a;
	}
	public void run() {
		this.a.loadRecommend();
	}

}
