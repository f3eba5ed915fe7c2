/*
 * Worker-thread service that compresses each image path in the "dirs" extra with size arguments of
 * 1000 by 1000, then acts according to the "flag" extra. Flag 0 broadcasts one send-photo intent
 * per image to SocketService, taking sizes and content from the ContactInfo each compression
 * returns. Flag 2 does the same for the single file in the "dir" extra. Flag 1 uploads every
 * compressed file over HTTP with an ImageUploadCallback per request. appendPhoto and
 * notifyUploadSuccess update the flag-1 state fields under the service's lock.
 */
package com.alnevia.ppcourier.service;

import android.app.IntentService;
import android.content.Intent;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.alnevia.ppcourier.activity.SocketService;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.SocketEvent;
import com.alnevia.ppcourier.model.ContactInfo;
import com.alnevia.ppcourier.type.MessageEventType;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImageService extends IntentService {

	private int operation;
	private String messageId;
	/**
	 * Once true, later appendPhoto calls only increase the count and never broadcast.
	 */
	private boolean uploadFinished = false;
	/**
	 * Collects the uploaded ids joined by separator; it is recreated for each flag-1 request.
	 */
	private StringBuilder photoIds;
	/**
	 * Set to the char with code 5 in case 1; it goes between ids, never after the last one.
	 */
	private char separator;
	private int uploadedCount = 0;

	public UploadImageService() {
		super("UploadImageService");
	}

	/**
	 * Broadcasts UPLOAD_SUCCESS with flag 0 and marks the batch as finished, which silences
	 * appendPhoto from then on.
	 */
	final synchronized void notifyUploadSuccess() {
		Intent intent = new Intent();
		intent.setAction("com.alnevia.ppcourier.UPLOAD_SUCCESS");
		intent.putExtra("flag", 0);
		sendBroadcast(intent);
		uploadFinished = true;
	}

	/**
	 * Counts every reply, even after the batch is finished. With total 3, the first two calls
	 * append an id plus the separator and the third appends its id and broadcasts all three joined
	 * ids with flag 1.
	 */
	final synchronized void appendPhoto(String photoInfo, int total) {
		uploadedCount++;
		if (uploadFinished) {
			return;
		}
		// The collected ids are broadcast once the last upload has answered
		if (uploadedCount == total) {
			photoIds.append(photoInfo);
			Intent intent = new Intent();
			intent.setAction("com.alnevia.ppcourier.UPLOAD_SUCCESS");
			intent.putExtra("flag", 1);
			intent.putExtra("postphoto", photoIds.toString());
			com.lidroid.xutils.util.LogUtils.d(photoIds.toString());
			sendBroadcast(intent);
		} else {
			photoIds.append(photoInfo);
			photoIds.append(separator);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing flag defaults to 3, which falls through to default and does nothing after
		// compression.
		operation = intent.getIntExtra("flag", 3);
		ArrayList<String> sourceDirs = intent
				.getStringArrayListExtra("dirs");
		List<ContactInfo> upList = new ArrayList<ContactInfo>();
		ContactInfo ci;
		// Compression runs for every path before the switch, whatever the flag.
		for (int i = 0; i < sourceDirs.size(); i++) {
			ci = CommonUtils.compressAndSaveImage(this, sourceDirs.get(i),
					1000, 1000);
			upList.add(ci);
		}

		switch (operation) {
		case 0:
			messageId = intent.getStringExtra("msgeeid");
			ArrayList<String> localIdsList = intent
					.getStringArrayListExtra("localids");
			// localIdsList is read at the same index, so it needs at least as many entries as
			// there are images.
			for (int i = 0; i < upList.size(); i++) {
				String localUUID = localIdsList.get(i);
				// The ContactInfo fields are reused: email holds the compressed file path, name
				// the width, phone the height and address the content sent.
				String fullDir = upList.get(i).getEmail();
				int widthDir = Integer.parseInt(upList.get(i).getName());
				int heightDir = Integer.parseInt(upList.get(i).getPhone());
				// Keeps only the text after the last slash, e.g. "/x/y/abc.jpg" gives "abc.jpg",
				// which is sent as the photo id.
				String finalDir = fullDir.substring(fullDir.lastIndexOf("/"))
						.replace("/", "").trim();
				Intent intent4 = new Intent();
				intent4.setAction(SocketService.ACTION_ON_SEND_PHOTO);
				intent4.putExtra("msgeeid", messageId);
				intent4.putExtra("photoid", finalDir);
				intent4.putExtra("photowidth", widthDir);
				intent4.putExtra("photoheight", heightDir);
				intent4.putExtra("uuid", localUUID);
				intent4.putExtra("content", upList.get(i).getAddress());
				sendBroadcast(intent4);
			}
			break;
		case 1:
			// Resets the shared batch state before any request is sent, so ids and counts from an
			// earlier batch don't carry over.
			uploadFinished = false;
			photoIds = new StringBuilder();
			separator = 5;
			uploadedCount = 0;
			for (int i = 0; i < upList.size(); i++) {
				String fullDir = upList.get(i).getEmail();
				String finalDir = fullDir.substring(fullDir.lastIndexOf("/"))
						.replace("/", "").trim();
				HttpUtils client = new HttpUtils(
						System.getProperty("http.agent"));
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", UserSession.getToken());
				params.addBodyParameter("app_photo_posts", new File(fullDir));
				String url = UserSession.getHttpUrlPrefix()
						+ "?r=appaccess/addpostphoto";
				com.lidroid.xutils.util.LogUtils.d(url);
				// Requests are sent without waiting, so onHandleIntent returns before the replies
				// arrive; each callback gets the file name and the whole list.
				client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params,
						new ImageUploadCallback(this, finalDir,
								upList));
			}
			break;
		case 2:
			messageId = intent.getStringExtra("msgeeid");
			String localUUID = intent.getStringExtra("localid");
			String fullDir = intent.getStringExtra("dir");
			String finalDir = fullDir.substring(fullDir.lastIndexOf("/"))
					.replace("/", "").trim();
			try {
				Intent intent5 = new Intent();
				intent5.setAction(SocketService.ACTION_ON_SEND_PHOTO);
				intent5.putExtra("msgeeid", messageId);
				intent5.putExtra("photoid", finalDir);
				// Width and height arrive as strings; a missing or non-numeric value lands in the
				// catch, which posts SEND_MSG_FAIL for the local id.
				intent5.putExtra("photowidth", Integer.parseInt(intent
						.getStringExtra("width")));
				intent5.putExtra("photoheight", Integer.parseInt(intent
						.getStringExtra("height")));
				intent5.putExtra("uuid", localUUID);
				// The content is the Base64 of the file named by "dir" itself, not of the
				// compressed copies made above.
				intent5.putExtra("content", CommonUtils.encodeFileToBase64(fullDir));
				sendBroadcast(intent5);
			} catch (Exception e) {
				com.lidroid.xutils.util.LogUtils.d(e.getMessage());
				de.greenrobot.event.EventBus.getDefault().post(new SocketEvent(MessageEventType.SEND_MSG_FAIL, localUUID,
						null));
			}
			break;
		default:
			break;
		}
	}
}
