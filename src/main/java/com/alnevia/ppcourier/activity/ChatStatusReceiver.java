/*
 * Updates the chat list title, and for some flags the list itself, from an integer flag extra on a
 * broadcast.
 */
package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnevia.ppcourier.R;

class ChatStatusReceiver extends BroadcastReceiver {
    final ChatListFragment fragment;

    ChatStatusReceiver(ChatListFragment chatListFragment) {
        fragment = chatListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing flag reads as -1. Like any value other than 5 to 8, it changes nothing.
        switch (intent.getIntExtra("flag", -1)) {
            // Flags 5 and 6 act alike: the normal message title is restored and the list is
            // reloaded.
            case 5: {
                fragment.titleView.setText(fragment.getActivity().getResources().getString(R.string.tab_message));
                fragment.refreshChatList();
                break;
            }
            case 6: {
                fragment.titleView.setText(fragment.getActivity().getResources().getString(R.string.tab_message));
                fragment.refreshChatList();
                break;
            }

            // Flag 7 shows the connecting title without touching the list. Flag 8 restores the
            // normal title without reloading.
            case 7: {
                fragment.titleView.setText(fragment.getActivity().getResources().getString(R.string.is_connecting));
                break;
            }

            case 8: {
                fragment.titleView.setText(fragment.getActivity().getResources().getString(R.string.tab_message));
                break;
            }
        }
    }
}
