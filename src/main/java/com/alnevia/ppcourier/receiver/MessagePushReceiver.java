/*
 * Turns pass-through push messages into user notifications or in-app events. onMessage parses each
 * message as JSON and switches on its msgtype; for most types it builds an Intent for the matching
 * screen and hands it to showNotification when MyApplication.isEnabled() is false, and when it is
 * true it logs the message and, for some types, posts an AEvent or BEvent on the default EventBus.
 * Type 42 instead starts checkAppVersion, whose UpdateCheckCallback calls back into
 * showNotification. State shared with other code lives in UserSession, RequestCounter and
 * AccountPreferences, and every notification uses the same id, so a newer one replaces the one
 * before.
 */
package com.alnevia.ppcourier.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.BApplyActivity;
import com.alnevia.ppcourier.activity.BApplyResultActivity;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.activity.WebviewCertifyActivity;
import com.alnevia.ppcourier.config.RequestCounter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.event.BEvent;
import com.alnevia.ppcourier.tcp.TcpUtils;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONObject;

public class MessagePushReceiver extends PushMessageReceiver{

    /**
     * Sends a GET to the version-check endpoint with the installed version name; the reply is
     * handled asynchronously by UpdateCheckCallback, which keeps this receiver and the context so
     * it can post the upgrade notification.
     */
    private void checkAppVersion(final Context context) {
    	HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/checkappversion&devicetype=android&appversion=" 
				 + CommonUtils.getVersionName(MyApplication.getAppContext());
		com.lidroid.xutils.util.LogUtils.d(url);
		// A cache expiry of 0 keeps a cached reply from being reused, so each push leads to a
		// fresh check.
		httpClient.configDefaultHttpCacheExpiry(0L);
		httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new UpdateCheckCallback(this, context));
    }
    
	/**
     * 绑定请求的结果；user id 非空时保存。
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
    	com.lidroid.xutils.util.LogUtils.d("appid=" + appid);
    	com.lidroid.xutils.util.LogUtils.d("userId=" + userId);
    	com.lidroid.xutils.util.LogUtils.d("userId=" + userId);
    	com.lidroid.xutils.util.LogUtils.d("channelId=" + channelId);
    	com.lidroid.xutils.util.LogUtils.d("requestId=" + requestId);
        if (!TextUtils.isEmpty(userId)) {
            UserSession.setBdUserId(userId);
        }
    }

    /**
     * 解绑请求的结果。
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    /**
     * setTags() 的回调函数。
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
    }

    /**
     * delTags() 的回调函数。
     */
    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
    }

    /**
     * listTags() 的回调函数。
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
    		
    }

    /**
     * 接收透传消息的函数，按 msgtype 分发。
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
    	DebugLog.logSocket("百度云推：" + message);
        
    	// Any failure below, such as a non-JSON message, a missing key or a value of the wrong
    	// type, throws into the catch at the end and stops handling that message at whatever step
    	// it had reached.
    	try {
            JSONObject bdPush = new JSONObject(message);
            
            int messageType = bdPush.getInt("msgtype");
            
            switch (messageType) {
	            // Types 0 to 4 share one path that runs whatever isEnabled() returns: flag a new
	            // message, raise the cached unread count, then notify.
	            case 0:
	            case 1:
	            case 2:
	            case 3:
	            case 4:
					AccountPreferences.put(context, "IS_THERE_NEW_MSG", true);
					// Reads the stored count with 0 as the default and writes it back plus one,
					// e.g. 3 becomes 4 and a first message gives 1; the cast expects the value to
					// have been stored as an Integer.
					int nCachedUnreadAConverCount = (Integer)AccountPreferences.get(
    		        		MyApplication.getAppContext(), MainActivity.unreadCountKey, 0);
					AccountPreferences.put(MyApplication.getAppContext(), 
							MainActivity.unreadCountKey, nCachedUnreadAConverCount + 1);

					Intent ddMain = new Intent(context, MainActivity.class);
					ddMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The newMsgAction action lets MainActivity tell this launch apart from a
					// plain one, and CLEAR_TOP reuses a running MainActivity instead of stacking
					// another.
					ddMain.setAction(MainActivity.newMsgAction);
	            	// The preferences are written before these getString calls, so if alertmsg,
	            	// msgtitle or msgbody is missing the unread count is still raised but no
	            	// notification appears.
	            	showNotification(context, ddMain, bdPush.getString("alertmsg"),
	            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
	            	break;
	            // Type 11 sets the same new-message flag but leaves the unread count alone and
	            // opens MainActivity with no action.
	            case 11:
					AccountPreferences.put(context, "IS_THERE_NEW_MSG", true);
					Intent suica = new Intent(context, MainActivity.class);
					suica.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            	showNotification(context, suica, bdPush.getString("alertmsg"),
	            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
	            	break;
	            case 21:
	    			// The postid serves as a duplicate key: only the most recent tag is compared,
	    			// so "p1" twice in a row is dropped at the return below, while "p1", "p2",
	    			// "p1" notifies three times.
	    			String requestId = ((JSONObject)bdPush).getString("postid");
					if (RequestCounter.getTag() != null && RequestCounter.getTag().equals(requestId)) {
						return;
					}
					
					// The tag is stored before the isEnabled() check, so a message received while
					// enabled still blocks a later repeat of the same postid.
					RequestCounter.setTag(requestId);
	                if (!MyApplication.isEnabled()) {
	                	Intent driverPublish = new Intent(context, BApplyActivity.class);
	                	driverPublish.putExtra("id", requestId);
	                	driverPublish.putExtra("interface", "?r=request/detail-for-applicant");
	                	driverPublish.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	showNotification(context, driverPublish, bdPush.getString("alertmsg"),
		            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
	                } else {
	                    // Unlike types 22, 23, 24, 25, 27 and 28, no event is posted here; the
	                    // message is only logged.
	                    TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
	                                            + message, new Object[0]); 
	                }
	    			break;
	            // Types 22 to 28 follow one pattern: read the ids first, so a missing key aborts
	            // before anything is shown, then either notify with a result screen or post an
	            // event carrying a code and the ids.
	            case 22:
	    			String postid = ((JSONObject)bdPush).getString("postid");
	    			String applyid = ((JSONObject)bdPush).getString("applyid");
	    			if (!MyApplication.isEnabled()) {
	    				Intent workflowA = new Intent(context, APublishResultActivity.class);
	    				workflowA.putExtra("id", postid);
	    				workflowA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	showNotification(context, workflowA, bdPush.getString("alertmsg"),
		            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
					} else {
	                    TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
	                                            + message, new Object[0]); 
						// AEvent codes map from message types: 0 for type 22, 1 for type 25 and 2
						// for type 28, the last two with an empty applyid.
						de.greenrobot.event.EventBus.getDefault().post(new AEvent(0, postid, applyid));
					}
	                break;
	            case 23:
	    			String bpostid = ((JSONObject)bdPush).getString("postid");
	    			String bapplyid = ((JSONObject)bdPush).getString("applyid");
	    			if (!MyApplication.isEnabled()) {
	    				Intent workflowB = new Intent(context, BApplyResultActivity.class);
	    				workflowB.putExtra("id", bpostid);
	    				workflowB.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	showNotification(context, workflowB, bdPush.getString("alertmsg"),
		            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
					} else {
	                    TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
	                                            + message, new Object[0]); 
						// BEvent codes: 1 for type 23, 2 for type 24, 0 for type 27 and 3 for type
						// 28; the last argument is the applyresult for type 27 and -1 for the
						// rest.
						de.greenrobot.event.EventBus.getDefault().post(new BEvent(1, bpostid, bapplyid, -1));
					}
	    			break;
	            case 24:
	    			String cpostid = ((JSONObject)bdPush).getString("postid");
	    			String capplyid = ((JSONObject)bdPush).getString("applyid");
	    			if (!MyApplication.isEnabled()) {
	    				// Type 24 opens the same screen as type 23; the two differ only in the
	    				// event code posted when enabled.
	    				Intent workflowC = new Intent(context, BApplyResultActivity.class);
	    				workflowC.putExtra("id", cpostid);
	    				workflowC.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	showNotification(context, workflowC, bdPush.getString("alertmsg"),
		            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
					} else {
	                    TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
	                                            + message, new Object[0]); 
						de.greenrobot.event.EventBus.getDefault().post(new BEvent(2, cpostid, capplyid, -1));
					}
	    			break;
	            case 42:
                    // Version checks run only when isEnabled() is false; otherwise the push is
                    // just logged.
                    if (!MyApplication.isEnabled()) {
                    	checkAppVersion(context);
                    } else {
                        TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
                                                + message, new Object[0]); 
                    }
	            	break;
	            // Type 26 reads only postid and, when enabled, posts no event.
	            case 26:
	    			String dpostid = ((JSONObject)bdPush).getString("postid");
	    			if (!MyApplication.isEnabled()) {
	    				Intent workflowD = new Intent(context, APublishResultActivity.class);
	    				workflowD.putExtra("id", dpostid);
	    				workflowD.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	showNotification(context, workflowD, bdPush.getString("alertmsg"),
		            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
					} else {
	                    TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
	                                            + message, new Object[0]); 
	    			}
	                break;
	            case 25:
	    			String epostid = ((JSONObject)bdPush).getString("postid");
	    			if (!MyApplication.isEnabled()) {
	    				Intent workflowE = new Intent(context, APublishResultActivity.class);
	    				workflowE.putExtra("id", epostid);
	    				workflowE.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	showNotification(context, workflowE, bdPush.getString("alertmsg"),
		            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
					} else {
	                    TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
	                                            + message, new Object[0]); 
						de.greenrobot.event.EventBus.getDefault().post(new AEvent(1, epostid, ""));
					}
	                break;
	            case 27:
	    			String fpostid = ((JSONObject)bdPush).getString("postid");
	    			// getInt throws on a missing or non-numeric applyresult, so such a message is
	    			// dropped even when only a notification would have been shown.
	    			int applyResult = ((JSONObject)bdPush).getInt("applyresult");
	    			if (!MyApplication.isEnabled()) {
	    				Intent workflowF = new Intent(context, APublishResultActivity.class);
	    				workflowF.putExtra("id", fpostid);
	    				workflowF.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	showNotification(context, workflowF, bdPush.getString("alertmsg"),
		            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
					} else {
	                    TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
	                                            + message, new Object[0]); 
						de.greenrobot.event.EventBus.getDefault().post(new BEvent(0, fpostid, "", applyResult));
					}
	    			break;
	            case 28:
	    			String gpostid = ((JSONObject)bdPush).getString("postid");
	    			String gposterid = ((JSONObject)bdPush).getString("posterid");
	    			if (!MyApplication.isEnabled()) {
	    				// 发布者本人打开发布结果页，其他人打开申请结果页
	    				Intent workflowG = null;
	    				// The poster of the post gets the publish-result screen and anyone else
	    				// the apply-result screen, e.g. posterid "42" with session user "42" opens
	    				// APublishResultActivity.
	    				if (TextUtils.equals(gposterid, 
	    						UserSession.getUserId())) {
	    					workflowG = new Intent(context, APublishResultActivity.class);
	    				} else {
	    					workflowG = new Intent(context, BApplyResultActivity.class);
	    				}
	    				workflowG.putExtra("id", gpostid);
	    				workflowG.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	showNotification(context, workflowG, bdPush.getString("alertmsg"),
		            			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
					} else {
	                    TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
	                                            + message, new Object[0]); 
						// When enabled, both event kinds are posted for the same postid, so
						// listeners of either kind hear about it.
						de.greenrobot.event.EventBus.getDefault().post(new BEvent(3, gpostid, "", -1));
						de.greenrobot.event.EventBus.getDefault().post(new AEvent(2, gpostid, ""));
					}
	    			break;
	    		case 41:
	    			((JSONObject)bdPush).getInt("resultcode");
	    			((JSONObject)bdPush).getString("resulttext");
                    // The notification opens WebviewCertifyActivity on a certify URL built from
                    // the session's user id and CommonUtils.getLanguage2().
                    if (!MyApplication.isEnabled()) {
                        Intent driverCertifyed = new Intent(context, WebviewCertifyActivity.class);
                		String url = UserSession.getHttpUrlPrefix() + "?r=certify/usercertify" 
                			    + "&userid=" + UserSession.getUserId() + "&lang=" + CommonUtils.getLanguage2();
                		driverCertifyed.putExtra("url", url);
                        driverCertifyed.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    	showNotification(context, driverCertifyed, bdPush.getString("alertmsg"),
                    			bdPush.getString("msgtitle"), bdPush.getString("msgbody"));
                    } else {
                        TcpUtils.logDebug("MessagePushReceiver::onMessage - received BD push while on frontend. Will forward msg to activity anyway. msg=" 
                                                + message, new Object[0]); 
    				}
                	break;
	            // Unknown message types are ignored without logging.
	            default:
	            	break;
			}

    	}catch (Exception e) {
    		// Errors are only logged under the EX tag; the push is not processed again.
    		android.util.Log.d("EX", android.util.Log.getStackTraceString(e));
		}
    }

    /**
     * 接收通知到达的函数。
     */
    @Override
    public void onNotificationArrived(Context context, String title,
            String description, String customContentString) {
    		
    }

    /**
     * 接收通知点击的函数。
     */
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
    }

    @Override
    public void onCheckBindState(Context context, int errorCode,
            String appId, boolean isBind) {
        super.onCheckBindState(context, errorCode, appId, isBind);
    }

    /**
     * Package-visible so UpdateCheckCallback can reuse it. FLAG_CANCEL_CURRENT drops any earlier
     * PendingIntent that matches this Intent (matching ignores extras), so the new id or url extra
     * is delivered instead of a stale one, and notify with the fixed id 10 means only the latest
     * notification is shown.
     */
    final void showNotification(Context context, Intent intent, String alertstr, String msgtitle, String msgbody) {
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new Notification.Builder(context).setTicker(alertstr).setContentTitle(msgtitle)
                .setContentText(msgbody).setSmallIcon(R.drawable.notification_icon).setContentIntent(contentIntent).getNotification();

        // DEFAULT_ALL turns on the default sound, vibration and lights, and FLAG_AUTO_CANCEL
        // removes the notification once it is tapped.
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(10, notification);
    }
}
