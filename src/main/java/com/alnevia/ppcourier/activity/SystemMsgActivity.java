/*
 * Lists system messages for the signed-in user from the local database. onCreate binds
 * SocketService, attaches the adapter to the shared messages list and sends GetSystemMsgCmd
 * through sendToSocket. sendToSocket hands the command to SystemMsgShowRunnable 80 ms later while
 * socketBinder is still null. onResume and each NewSystemMsgEvent reload the newest 20 rows and
 * mark the system chat entry read. The service is unbound in onPause.
 */
package com.alnevia.ppcourier.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.SystemMsgAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.NewSystemMsgEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.model.json_model.SystemMsgModel;
import com.alnevia.ppcourier.command.GetSystemMsgCmd;
import com.alnevia.ppcourier.command.TcpPostCmd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemMsgActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleIconic;
    private TextView titleView;
    private LinearLayout backLayout;
    private ListView listView;

    /**
     * The adapter holds this same list object, so loadMessages refills it in place rather than
     * replacing it.
     */
    List messages;
    private SystemMsgAdapter adapter;

    /**
     * Null until assigned from outside this class; sendToSocket checks it before every send.
     */
    SocketBinder socketBinder;
    private ServiceConnection serviceConnection = new SystemMsgServiceConnection(this);

    private void loadMessages(){
        // 预加载
        List query = DataSupport.where("myId = ?", UserSession.getUserId()).order("id desc").limit(20).find(SystemMsgModel.class);
        // The newest 20, shown oldest first so that the latest is at the end.
        Collections.reverse(query);
        // Example: with 35 stored rows the query returns ids 35 down to 16, and the reverse makes
        // it 16 to 35, so the newest is last.
        messages.clear();
        messages.addAll(query);
        adapter.notifyDataSetChanged();

        // Scrolls to the end of the list, where the newest message sits after the reverse.
        listView.setSelection(messages.size());

        /*----------------------------------------------修改未读消息数-------------------------------------------------*/
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        values.put("unreadmsgcount", 0);

        // Sets isread and zeroes the unread count on this user's chat-list row whose userId is the
        // fixed id string.
        DataSupport.updateAll(ChatListItem.class, values, "myId = ? and userId = ?", UserSession.getUserId(), "00000000000000000000000000000001");
    }

    /**
     * 通过socket发送命令，服务尚未绑定时稍后重试
     * @param postCmd
     */
    final synchronized void sendToSocket(TcpPostCmd postCmd){
        // synchronized keeps the null check and the send from interleaving across threads. The
        // delay is 0.08 * 1000 = 80 ms.
        if(socketBinder == null){
            Handler delayShowHandler = new Handler();
            delayShowHandler.postDelayed(new SystemMsgShowRunnable(this, postCmd), (int)(0.08 * 1000));
        }else{
            socketBinder.sendMessage(postCmd);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_system_msg_back_linear_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_system_msg);

        // BIND_AUTO_CREATE starts SocketService if it is not already running.
        bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        backLayout = (LinearLayout) findViewById(R.id.activity_system_msg_back_linear_layout);
        backLayout.setOnClickListener(this);
        titleIconic = (TextView) findViewById(R.id.activity_system_msg_action_iconic);
        titleIconic.setTypeface(MyApplication.getIconTypeface());
        titleView = (TextView) findViewById(R.id.activity_system_msg_title);

        listView = (ListView) findViewById(R.id.activity_system_msg_list);

        messages = new ArrayList();
        adapter = new SystemMsgAdapter(this, messages);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SystemMsgItemClickListener(this));

        GetSystemMsgCmd getSystemMsgCmd = new GetSystemMsgCmd();
        // The service is likely not bound yet this early in onCreate, so this call usually takes
        // the delayed path.
        sendToSocket(getSystemMsgCmd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so rows stored while the screen was hidden appear.
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // unbindService throws IllegalArgumentException when nothing is bound, for example on
            // a second pause; that exception is swallowed here.
            unbindService(serviceConnection);
        } catch (Exception e) {
        }
    }

    public void onEventMainThread(NewSystemMsgEvent event) {

        // Called on the main thread for each new system message; it reloads from the database
        // rather than adding the event's data.
        loadMessages();
    }

}
