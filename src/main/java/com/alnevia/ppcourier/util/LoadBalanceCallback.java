/*
 * Handles the server-list response from LoadBalancer.requestServerList. It writes the HTTP prefix
 * and the TCP address into UserSession and shares the static counters in LoadBalancer. A success
 * posts LoadBalanceEvent(1) only while successCount is 0. Each failure (transport error, nonzero
 * status or bad JSON) raises failureCount, and the second failure switches to the default servers.
 */
package com.alnevia.ppcourier.util;

import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LoadBalanceEvent;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadBalanceCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {
        LoadBalancer.failureCount++;
        com.lidroid.xutils.util.LogUtils.d(content);
        com.lidroid.xutils.util.LogUtils.d("thread:" + Thread.currentThread().getId());
        // The == check fires the fallback only when the count reaches exactly 2, so a third
        // failure does not apply the defaults again until reset.
        if(LoadBalancer.failureCount==2) {
            LoadBalancer.applyDefaultServers();
        }

    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        com.lidroid.xutils.util.LogUtils.d("" + LoadBalancer.successCount);
        com.lidroid.xutils.util.LogUtils.d(response.result.toString());
        com.lidroid.xutils.util.LogUtils.d("thread:" + Thread.currentThread().getId());
        try {
            final JSONObject jsonResponse = new JSONObject(response.result.toString());
            if (jsonResponse.getInt("status") == 0) {
                final JSONObject serverInfo = jsonResponse.getJSONObject("data");
                // The addresses are overwritten on every successful response; only the event is
                // limited to the first success.
                UserSession.setHttpUrlPrefix(serverInfo.getString("http_server_addr"));
                UserSession.setTcpServerIp(serverInfo.getString("tcp_server_ip"));
                UserSession.setTcpServerPort(serverInfo.getInt("tcp_server_port"));
                // 只执行一次
                if(LoadBalancer.successCount == 0) {
                    de.greenrobot.event.EventBus.getDefault().post(new LoadBalanceEvent(1));
                    // The counter rises after the post, so later successes update the addresses
                    // without posting another event until LoadBalancer.reset.
                    LoadBalancer.successCount++;
                }
            } else {
                LoadBalancer.failureCount++;
                if(LoadBalancer.failureCount==2) {
                    LoadBalancer.applyDefaultServers();
                }
            }
        } catch (JSONException e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
            LoadBalancer.failureCount++;
            if(LoadBalancer.failureCount==2) {
                LoadBalancer.applyDefaultServers();
            }
        }
    }


}
