/*
 * Test screen for the update flow: the user types a version code, which is compared with the
 * installed one through CommonUtils.getVersionCode. A higher value opens an update dialog whose
 * download button is handled by UpdateConfirmListener. startDownload starts DownloadApkService
 * with the given URL in the "url" extra.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.service.DownloadApkService;
import com.alnevia.ppcourier.util.CommonUtils;

public class UpdateTest extends BaseActivity implements View.OnClickListener {

	private EditText versionCodeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_test);
		versionCodeEdit = (EditText) findViewById(R.id.version_code_et);
		findViewById(R.id.check_update_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_update_button:
			if (TextUtils.isEmpty(versionCodeEdit.getText().toString())) {
				// Empty input shows the same toast as a version that is not newer.
				Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			} else {
				// Input that does not parse as an int is rejected. The dialog appears only when it is above the
				// installed version code; an equal or lower value shows the up-to-date toast.
				int versionCode;
				try {
					versionCode = Integer.parseInt(versionCodeEdit.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(this, "版本号格式不正确", Toast.LENGTH_SHORT).show();
					break;
				}
				if (versionCode > CommonUtils.getVersionCode(this)) {
					showUpdateDialog();
				} else {
					Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	private void showUpdateDialog() {
		// The dialog text is fixed placeholder content; the negative button has no listener, so it
		// only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("检测到新版本")
				.setMessage("更新：\n1.xxxxxxxxxx\n2.sssssssssss\n3.qqqqqqqqqqqqqqq")
				.setPositiveButton("下载", new UpdateConfirmListener(this))
				.setNegativeButton("下次再说", null).show();
	}

	/**
	 * Only starts the service with the URL as the "url" extra; it returns at once and does not
	 * wait for or report the download.
	 */
	final void startDownload(String url) {
		Intent intent = new Intent(this, DownloadApkService.class);
		intent.putExtra("url", url);
		startService(intent);
	}
}
