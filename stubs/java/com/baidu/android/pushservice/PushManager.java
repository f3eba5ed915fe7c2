// Stand-in for the Baidu push SDK class com.baidu.android.pushservice.PushManager. There is no push
// server here: startWork binds at once, giving this device a newly generated user id and channel id,
// and reports the bind to the app's receiver (action com.baidu.android.pushservice.action.RECEIVE,
// limited to the app's package) as the real service does.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class PushManager {
    private PushManager() {
    }

    /**
     * @param loginType 0: apiKey is the app's API key
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra("method", "method_bind")
                .putExtra("error_msg", 0)
                .putExtra("appid", apiKey)
                .putExtra("user_id", newId())
                .putExtra("channel_id", newId())
                .putExtra("request_id", newId());
        context.sendBroadcast(bind);
    }

    private static String newId() {
        return Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    }
}
