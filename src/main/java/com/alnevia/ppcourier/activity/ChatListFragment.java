package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.ChatListAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.command.RefreshContactCmd;
import com.alnevia.ppcourier.command.SyncContactCmd;
import com.alnevia.ppcourier.command.TcpPostCmd;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.ChatRepository;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class ChatListFragment extends Fragment {

    private ListView chatListView;

    /**
     * Index of the next page the scroll listener loads. onResume leaves it at 1 after loading page
     * 0.
     */
    int pageNumber = 0;
    List chatItems;
    ChatListAdapter chatListAdapter;
    private ProgressDialog progressDialog;

    private CircleImageView headView;
    private DisplayImageOptions headOptions;

    TextView titleView;

    /**
     * Stays null until ChatServiceConnection2 receives the binder, and showPage waits for it.
     */
    SocketBinder chatService;
    private ServiceConnection serviceConnection = new ChatServiceConnection2(this);

    BroadcastReceiver refreshReceiver = new ChatRefreshReceiver(this);

    private BroadcastReceiver statusReceiver = new ChatStatusReceiver(this);



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_contacts, container, false);

        headView = (CircleImageView) rootView.findViewById(R.id.head_iv);
        headOptions = new Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnFail(R.drawable.face_default).showImageOnLoading(R.drawable.face_default)
                .showImageForEmptyUri(R.drawable.face_default).build();
        headView.setOnClickListener(new OpenDrawerClickListener(this));

        titleView = (TextView) rootView.findViewById(R.id.chat_list_fragment_title);
        chatListView = (ListView) rootView.findViewById(R.id.chat_list);
        chatItems = new ArrayList<>();
        chatListAdapter = new ChatListAdapter(getActivity(), chatItems);
        chatListView.setAdapter(chatListAdapter);
        chatListView.setOnItemClickListener(new ChatListItemClickListener(this));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        //滑动事件
        chatListView.setOnScrollListener(new ChatListScrollListener(this));
        return rootView;
    }


    /**
     * 刷新聊天列表
     */
    final void refreshChatList() {
        // Replaces the list with page 0 only, dropping pages that were loaded by scrolling.
        chatItems.clear();
        chatItems.addAll(ChatRepository.loadChatList(0));
        chatListAdapter.notifyDataSetChanged();
        int totalUnread = 0;
        for (int i = 0; i < chatItems.size(); ++i) {
            int count = ((ChatListItem) (chatItems.get(i))).getUnreadmsgcount();
            totalUnread += count;
            // The running total is written after each item, so the last write holds the sum over
            // all items.
            AccountPreferences.put(getActivity(), MainActivity.unreadCountKey, totalUnread);

            if (totalUnread > 0) {
                AccountPreferences.put(getActivity(), "IS_THERE_NEW_MSG", true);
            } else {
                AccountPreferences.put(getActivity(), "IS_THERE_NEW_MSG", false);
            }
        }
        // ChatRefreshReceiver ignores flag cl, so this broadcast does not loop back into openPage.
        Intent intent = new Intent("com.alnevia.ppcourier.REFRESH");
        intent.putExtra("flag", "cl");
        getActivity().sendBroadcast(intent);
    }

    /**
     * 按类型发送指令
     */
    void openPage(int type) {
        // Type 0 sends RefreshContactCmd and type 1 sends SyncContactCmd. Other values send
        // nothing.
        switch (type) {
            case 0: {
                showPage(new RefreshContactCmd());
                break;
            }
            case 1: {
                showPage(new SyncContactCmd());
                break;
            }
        }
    }

    void showPage(TcpPostCmd message) {
        // Until the service is bound, this retries every 80 ms and keeps retrying until
        // chatService is set, so the command is held, not dropped.
        if (chatService == null) {
            new Handler().postDelayed(new DelayedFragmentSwitch(this, message), 80);
        } else {
            chatService.sendMessage(message);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // The receivers and binding may not be active here, so exceptions from unregistering
            // or unbinding are ignored.
            try {
                getActivity().unregisterReceiver(refreshReceiver);
                getActivity().unregisterReceiver(statusReceiver);
                getActivity().unbindService(serviceConnection);
            } catch (Exception e) {

            }
        } else {
            // Becoming visible repeats the onResume setup: reload the list, register both
            // receivers and bind the service.
            refreshChatList();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.alnevia.ppcourier.REFRESH");
            getActivity().registerReceiver(refreshReceiver, intentFilter);

            registerStatusReceiver();

            Intent intent = new Intent(getActivity(), SocketService.class);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            // Syncs only when refreshChatList has stored the new-message flag.
            if ((boolean) AccountPreferences.get(getActivity(), "IS_THERE_NEW_MSG", false)) {
                openPage(1);
            }

            // The title stays on the connecting text until MyApplication.active is set.
            // ChatStatusReceiver updates it later.
            if (!MyApplication.active) {
                titleView.setText(getActivity().getResources().getString(R.string.is_connecting));
            } else {
                titleView.setText(getActivity().getResources().getString(R.string.tab_message));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        progressDialog.dismiss();

        // This is the same teardown as when hidden. A second unregister after onHiddenChanged
        // throws and is swallowed.
        try {
            getActivity().unregisterReceiver(refreshReceiver);
            getActivity().unregisterReceiver(statusReceiver);
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page 0 is loaded here, so scrolling starts from page 1.
        pageNumber = 0;
        refreshChatList();
        pageNumber++;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alnevia.ppcourier.REFRESH");
        getActivity().registerReceiver(refreshReceiver, intentFilter);

        registerStatusReceiver();

        Intent intent = new Intent(getActivity(), SocketService.class);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Syncs when any value is stored under the current user id.
        if (!AccountPreferences.get(getActivity(), UserSession.getUserId(), "").toString().equals("")) {
            openPage(1);
        }

        if (!MyApplication.active) {
            titleView.setText(getActivity().getResources().getString(R.string.is_connecting));
        } else {
            titleView.setText(getActivity().getResources().getString(R.string.tab_message));
        }

        ImageLoader.getInstance().displayImage(UserSession.getPicUrl2x(), headView, headOptions);
    }

    private void registerStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Status codes arrive as the int flag extra of these broadcasts.
        intentFilter.addAction(SocketService.ACTION_ON_MSG);
        getActivity().registerReceiver(statusReceiver, intentFilter);
    }


}
