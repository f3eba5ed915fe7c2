/*
 * Wraps one call to ChatListFragment.showPage, using a TcpPostCmd captured at construction, so the
 * switch can be handed to anything that runs a Runnable later.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.command.TcpPostCmd;

class DelayedFragmentSwitch implements Runnable {
    final ChatListFragment fragment;
    final TcpPostCmd message;

    DelayedFragmentSwitch(ChatListFragment chatListFragment, TcpPostCmd tcpPostCmd) {
        fragment = chatListFragment;
        message = tcpPostCmd;
    }

    @Override
    public void run() {
        fragment.showPage(message);
    }
}
