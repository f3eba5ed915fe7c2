package com.alnevia.ppcourier.util;

import com.b.a.a_2;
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
        com.b.a.e.c.a(url);
        a_2 client = new a_2(System.getProperty("http.agent"));
        client.a(1000L);
        client.b(10000);
        client.a(10000);
        client.a(com.b.a.c.b.d.GET, url, new LoadBalanceCallback());
    }

    static void applyDefaultServers() {
        UserSession.setHttpUrlPrefix("http://www.server.example/index.php");
        UserSession.setTcpServerIp("203.0.113.10");
        UserSession.setTcpServerPort(31113);
        de.a.a.c.a().d(new LoadBalanceEvent(0));

    }

}
