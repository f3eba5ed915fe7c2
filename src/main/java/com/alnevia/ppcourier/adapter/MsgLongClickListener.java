/*
 * On a long press, shows a one-entry copy menu and keeps the message text for
 * CopyItemClickListener, which does the copy and closes the dialog.
 */
package com.alnevia.ppcourier.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnevia.ppcourier.R;

class MsgLongClickListener implements View.OnLongClickListener {
    String text;
    final MessageAdapter adapter;

    public MsgLongClickListener(MessageAdapter messageAdapter, String content) {
        adapter = messageAdapter;
        text = content;
    }

    @Override
    public boolean onLongClick(View view) {
        String as[] = new String[1];
        as[0] = adapter.context.getResources().getString(R.string.msg_menu_copy);
        ListView listview = new ListView(adapter.context);
        listview.setAdapter(new ArrayAdapter(adapter.context, 17367043, as));
        AlertDialog dialog = (new android.app.AlertDialog.Builder(adapter.context)).setView(listview).show();
        // The item listener is set after show() because it needs the dialog it must dismiss.
        listview.setOnItemClickListener(new CopyItemClickListener(this, dialog));
        // Returning true consumes the long press.
        return true;
    }
}
