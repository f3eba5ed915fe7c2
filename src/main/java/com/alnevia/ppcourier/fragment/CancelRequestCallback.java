package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

/**
 * Callback for cancelRequest. Status 0 reloads the applicants so that the fragment redraws the
 * cancelled state from the server.
 */
class CancelRequestCallback extends com.b.a.c.a.d {
    final RequestStatusFragment fragment;

    CancelRequestCallback(RequestStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.b.a.b.b cause, String message) {
        Toast.makeText(fragment.getActivity(), R.string.net_error,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h response) {
        com.b.a.e.c.a(response.a.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.a.toString());
            int cancelStatus = jsonObject.getInt("status");
            if (cancelStatus == 0) {
                Toast.makeText(fragment.getActivity(), "成功取消",
                        Toast.LENGTH_SHORT).show();
                fragment.loadApplicants();
                return;
            } else {
                Toast.makeText(fragment.getActivity(), R.string.net_error,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), R.string.net_error,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
