/*
 * On a broadcast whose flag extra is "br", reopens the first page of the chat list, but only while
 * the IS_THERE_NEW_MSG preference is true.
 */
package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alnevia.ppcourier.util.AccountPreferences;

class ChatRefreshReceiver extends BroadcastReceiver {
    final ChatListFragment fragment;

    ChatRefreshReceiver(ChatListFragment chatListFragment) {
        fragment = chatListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.isEmpty treats a missing extra as empty, so the equals call below never runs
        // on null.
        if (!TextUtils.isEmpty(intent.getStringExtra("flag"))) {
            if (intent.getStringExtra("flag").equals("br")) {
                if ((boolean) AccountPreferences.get(fragment.getActivity(), "IS_THERE_NEW_MSG", false)) {
                    fragment.openPage(1);
                }
            }
        }
    }
}
