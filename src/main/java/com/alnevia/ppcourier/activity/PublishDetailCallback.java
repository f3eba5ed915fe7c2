/*
 * Fills APublishActivity's form from a stored request so it can be published again. It reads the
 * response's data object and, in order, sets the photo list, price, service type, title, voice
 * clip, time mode and payment method, writing both the activity's fields and its views. Any
 * exception is only logged, and fields set before the failing key keep their new values.
 */
package com.alnevia.ppcourier.activity;

import android.text.TextUtils;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 拿到重新发布订单的参数 **/
class PublishDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final APublishActivity activity;
	
	PublishDetailCallback(APublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		DebugLog.logHttp(responseInfo.result.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.result.toString());
			int status = response.getInt("status");
			if (status == 0) { // 请求成功
				JSONObject responseData = response.getJSONObject("data");
				
				// 照片列表
				JSONArray picArray = responseData.getJSONArray("picurls");
				ArrayList<String> picList = new ArrayList<String>();
				for(int i = 0; i < picArray.length(); i ++) {
					JSONObject picItem = picArray.getJSONObject(i);
					// Pictures whose picurl1x contains public_default are left out of the list
					// handed to refreshItems.
					if(!picItem.getString("picurl1x").contains("public_default"))
						picList.add(picItem.getString("picurl1x"));
				}
				
				// 价格
				int priceType = responseData.getInt("pricetype");
				// Price type 1 shows one amount and type 2 shows cost plus reward; for example,
				// cost 10 and reward 5 become the unit, 10, " + ", the unit, 5. Any other value
				// leaves the price fields and text untouched.
				if(priceType == 1) { // 一口价
					activity.priceType = 1;
					activity.fixedPrice = responseData.getInt("fixedprice");
					activity.priceText.setText(activity.getResources().getString(R.string.currency_unit) + activity.fixedPrice);
				} else if(priceType == 2) { // 活价
					activity.priceType = 2;
					activity.cost = responseData.getInt("cost");
					activity.reward = responseData.getInt("reward");
					activity.priceText.setText(activity.getResources().getString(R.string.currency_unit) + activity.cost + " + " + activity.getResources().getString(R.string.currency_unit) + activity.reward);
				}
				
				// 服务类型
				activity.requestType = responseData.getInt("requesttype");
				// Both the label and the icon come from the entry ChatRepository.getTypeIcon
				// returns for the loaded requestType.
				activity.typeText.setText(ChatRepository.getTypeIcon(activity.requestType).getItemNameId());
				activity.typeIcon.setImageResource(ChatRepository.getTypeIcon(activity.requestType).getIconId());
				
				// 标题
				activity.titleEdit.setText(responseData.getString("title"));
				// Moves the cursor to the end of the loaded title.
				activity.titleEdit.setSelection(activity.titleEdit.getText().toString().length());
				
				// 处理语音消息和照片列表
				String voiceUrl = responseData.getString("voiceurl");
				if(TextUtils.isEmpty(voiceUrl)) {
					// 刷新数据源，标记无语音文件
					activity.refreshItems(picList, "", false);
					
				} else { // 有语音文件
					// A non-empty voiceurl is stored as voiceFileName, which PublishVoiceReceiver
					// later inspects to decide whether the clip still needs uploading.
					activity.voiceFileName = voiceUrl;
					activity.voiceLength = responseData.getInt("voicelength");
					// 刷新数据源，标记有语音文件
					activity.refreshItems(picList, activity.voiceFileName, false);
				}
				
				// 指定时间或即时
				activity.timeType = responseData.getInt("timetype");
				
				// Time type 1 unchecks the switch; type 2 checks it and loads starttime and
				// endtime for the range text.
				if(activity.timeType == 1) { // 即时
					activity.timeSwitch.setChecked(false);
				} else if(activity.timeType == 2) { // 指定时间
					activity.timeSwitch.setChecked(true);
					activity.startTime = responseData.getInt("starttime");
					activity.endTime = responseData.getInt("endtime");
					activity.timeText.setText(CommonUtils.formatTimeRange(activity.startTime, activity.endTime));
				}
				
				// 支付方式
				activity.payType = responseData.getInt("paytype");
				// Payment types other than 1 or 2 keep whatever icon is already shown.
				if(activity.payType == 1) { // 线下支付，设置线下支付图标
					activity.payMethodIcon.setImageResource(R.drawable.offline_pay_select);
				} else if(activity.payType == 2) { // 支付宝，设置支付宝图标
					activity.payMethodIcon.setImageResource(R.drawable.zhifubao_pay_select);
				}
			}
		} catch (Exception e) {
			if (e != null)
				DebugLog.logHttp(e.getMessage());
			
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		DebugLog.logHttp(msg);
	}

}
