package com.alnevia.ppcourier.util;

import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LoadBalanceEvent;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadBalanceCallback extends com.b.a.c.a.d {

    @Override
    public void a(com.b.a.b.b error, String content) {
        LoadBalancer.failureCount++;
        com.b.a.e.c.a(content);
        com.b.a.e.c.a("thread:" + Thread.currentThread().getId());
        if(LoadBalancer.failureCount==2) {
            LoadBalancer.applyDefaultServers();
        }

    }

    @Override
    public void a(com.b.a.c.h response) {
        com.b.a.e.c.a("" + LoadBalancer.successCount);
        com.b.a.e.c.a(response.a.toString());
        com.b.a.e.c.a("thread:" + Thread.currentThread().getId());
        try {
            final JSONObject jsonResponse = new JSONObject(response.a.toString());
            if (jsonResponse.getInt("status") == 0) {
                final JSONObject serverInfo = jsonResponse.getJSONObject("data");
                UserSession.setHttpUrlPrefix(serverInfo.getString("http_server_addr"));
                UserSession.setTcpServerIp(serverInfo.getString("tcp_server_ip"));
                UserSession.setTcpServerPort(serverInfo.getInt("tcp_server_port"));
                // 只执行一次
                if(LoadBalancer.successCount == 0) {
                    de.a.a.c.a().d(new LoadBalanceEvent(1));
                    LoadBalancer.successCount++;
                }
            } else {
                LoadBalancer.failureCount++;
                if(LoadBalancer.failureCount==2) {
                    LoadBalancer.applyDefaultServers();
                }
            }
        } catch (JSONException e) {
            com.b.a.e.c.a(e.getMessage());
            LoadBalancer.failureCount++;
            if(LoadBalancer.failureCount==2) {
                LoadBalancer.applyDefaultServers();
            }
        }
    }


}
