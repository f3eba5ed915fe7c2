package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.b.a.e.c;
import com.alnevia.ppcourier.R;

import org.json.JSONObject;

/**
 * Handles the score upload result; status 0 reloads the detail so the rating view shows the
 * submitted score.
 */
class ScoreSubmitCallback extends d {
    final ApplyResultFragment fragment;

    ScoreSubmitCallback(ApplyResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b error, String msg) {
        Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(h response) {
        c.a(response.a.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.a.toString());
            // A network failure, a non-zero status and an unparsable body all give the same
            // net_error toast.
            if (jsonObject.getInt("status") == 0) {
                fragment.loadDetail();
            } else {
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
