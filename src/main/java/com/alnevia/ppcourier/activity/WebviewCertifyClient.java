/*
 * WebViewClient for WebviewCertifyActivity that loads only URLs accepted by isServerUrl in the
 * same WebView, ignores load errors and dismisses the progress dialog when a page finishes.
 */
package com.alnevia.ppcourier.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebviewCertifyClient extends WebViewClient {

	final WebviewCertifyActivity activity;

	WebviewCertifyClient(WebviewCertifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Keeps links to the server inside this WebView; links elsewhere are not loaded.
		if (!WebviewCertifyActivity.isServerUrl(url))
			return true;
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// onPageFinished can fire for every page and redirect, so the dialog's state is tested
		// before each dismiss.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}

}
