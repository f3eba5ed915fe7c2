/*
 * Exposes two methods to page JavaScript in WebviewCertifyActivity: one shows a native message
 * dialog, and the other records which resource a photo is for and opens the camera.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import com.alnevia.ppcourier.util.CommonUtils;

/** WebView调用的JS Bridge **/
class CertifyJsBridge {

	final WebviewCertifyActivity activity;

	CertifyJsBridge(WebviewCertifyActivity activity) {
		this.activity = activity;
	}

	/** 弹出提示框 **/
	@JavascriptInterface
	public void alert(String message) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton("知道了", null)
				.show();
	}

	/** 选择并上传图片 **/
	@JavascriptInterface
	public void selectAndUploadImage(String resourceId, int mode) {
		// Stored on the activity so the id is still known when the camera result returns to it
		// under request code 3.
		activity.rid = resourceId;
		
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CommonUtils.getCacheFile(activity,
				"temp.jpg")));
		activity.startActivityForResult(captureIntent, 3);
	}

}
