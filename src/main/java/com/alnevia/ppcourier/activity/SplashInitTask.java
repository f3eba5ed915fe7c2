/*
 * Runnable that asks LoadBalancer for the server list from two probe URLs, index 0 and then index
 * 1, one after the other on whatever thread runs it.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.LoadBalancer;

class SplashInitTask implements Runnable {

	final SplashActivity activity;

	SplashInitTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoadBalancer.requestServerList(CommonUtils.buildProbeUrl(0));
		LoadBalancer.requestServerList(CommonUtils.buildProbeUrl(1));
	}

}
