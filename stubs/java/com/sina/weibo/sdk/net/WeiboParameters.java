// Stand-in for the Weibo SDK class com.sina.weibo.sdk.net.WeiboParameters: the parameters of a Weibo API
// call.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    final Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }
}
