/*
 * Reacts to a broadcast that reports photo names in postphoto. With flag 1 it goes on to publish,
 * either directly or after uploading the voice clip; with any other flag it dismisses the progress
 * dialog and shows the network-error toast. A null intent is ignored.
 */
package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;

class PublishVoiceReceiver extends BroadcastReceiver {

	final APublishActivity activity;

	PublishVoiceReceiver(APublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			if(intent.getIntExtra("flag", 0) == 1) { // 成功
				String photoNames = intent.getStringExtra("postphoto");
				Log.d("sss", photoNames);
				// For a repost, the existing photoNameList is prepended by plain concatenation,
				// with no separator added here.
				if(activity.repost && !TextUtils.isEmpty(activity.photoNameList)) { // 重新发布
					photoNames = (activity.photoNameList + photoNames);
				}
				
				if(TextUtils.isEmpty(activity.voiceFileName)) { // 没有语音，直接向服务器请求
					activity.submitRequest(CommonUtils.generateUuid(), photoNames, "", 0);
					
				} else if(activity.voiceFileName.contains(File.separator)) { // 语音为本地路径
					// 根据本地路径，取语音文件名
					activity.submitRequest(CommonUtils.generateUuid(), photoNames, activity.voiceFileName.substring(activity.voiceFileName.lastIndexOf(File.separator) + 1), 0);
					
				} else {
					// A voiceFileName that is neither empty nor contains a path separator is
					// handed to uploadVoice together with the photo names.
					activity.uploadVoice(photoNames);
				}
			} else {
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
