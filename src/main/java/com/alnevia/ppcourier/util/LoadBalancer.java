/*
 * Fetches the server list with a GET request and falls back to built-in defaults after two
 * failures. The package-private counters are shared with LoadBalanceCallback, and reset() sets
 * both to zero before a new round.
 */
package com.alnevia.ppcourier.util;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LoadBalanceEvent;

public class LoadBalancer {

    static int failureCount = 0;

    static int successCount = 0;

    public static void reset() {
        failureCount = 0;
        successCount = 0;
    }

    public static void requestServerList(String url) {
        com.lidroid.xutils.util.LogUtils.d(url);
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // Sets a cache expiry of 1000 ms and socket and connect timeouts of 10 s each.
        client.configDefaultHttpCacheExpiry(1000L);
        client.configSoTimeout(10000);
        client.configTimeout(10000);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new LoadBalanceCallback());
    }

    static void applyDefaultServers() {
        UserSession.setHttpUrlPrefix("http://www.server.example/index.php");
        UserSession.setTcpServerIp("203.0.113.10");
        UserSession.setTcpServerPort(31113);
        // Code 0 marks that the defaults were applied, which tells listeners apart from code 1,
        // posted after a successful list.
        de.greenrobot.event.EventBus.getDefault().post(new LoadBalanceEvent(0));

    }

}
