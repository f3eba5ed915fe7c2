/*
 * Turns a click into an OpenDrawerEvent on the default EventBus. The post is not sticky, so only
 * subscribers registered at click time receive it.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.event.OpenDrawerEvent;

/**
 * 使用事件总线
 */
class OpenDrawerClickListener implements View.OnClickListener {
    final ChatListFragment fragment;

    OpenDrawerClickListener(ChatListFragment context) {
        fragment = context;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new OpenDrawerEvent());
    }
}
