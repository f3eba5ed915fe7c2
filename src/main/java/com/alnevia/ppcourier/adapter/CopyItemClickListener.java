/*
 * Handles a pick in the one-entry menu that MsgLongClickListener shows. It copies that listener's
 * text to the system clipboard under the label "msg", confirms with a short toast and dismisses
 * the dialog.
 */
package com.alnevia.ppcourier.adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alnevia.ppcourier.R;

class CopyItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {
    final Dialog dialog;
    final MsgLongClickListener parent;

    CopyItemClickListener(MsgLongClickListener msglongclicklistener, Dialog dialog1) {
        parent = msglongclicklistener;
        dialog = dialog1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The tapped position is not checked, since the menu has only one entry.
        ClipboardManager clipboardmanager = (ClipboardManager)parent.adapter.context.getSystemService("clipboard");
        ClipData clipdata = ClipData.newPlainText("msg", parent.text);
        clipboardmanager.setPrimaryClip(clipdata);
        Toast.makeText(parent.adapter.context, parent.adapter.context.getResources().getString(R.string.msg_copy_success), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
