/*
 * Dialog that collects complaint text and passes it to a ComplaintListener on confirm. The caller
 * sets the listener before showing the dialog, and cancel just closes it.
 */
package com.alnevia.ppcourier.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.alnevia.ppcourier.R;

public class ComplaintDialogFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    private EditText contentEdit;
    private ComplaintListener listener = null;

    public void setListener(ComplaintListener l) {
        listener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar; this must happen before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_complaint_dialog, container);
        contentEdit = (EditText) v.findViewById(R.id.complaint_edit);
        v.findViewById(R.id.complaint_cancel).setOnClickListener(this);
        v.findViewById(R.id.complaint_confirm).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complaint_cancel:
                getDialog().dismiss();
                break;
            case R.id.complaint_confirm:
                // Only a fully empty field is rejected, so text made of spaces passes. After the
                // toast the dialog stays open for more typing.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    Toast.makeText(getActivity(), "投诉内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // With no listener set, the text is discarded and the dialog simply closes.
                    if (listener != null) {
                        listener.onComplaintConfirm(contentEdit.getText().toString());
                    }
                    getDialog().dismiss();
                }
                break;
        }
    }
}
