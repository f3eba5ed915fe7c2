package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

/**
 * Result of the score request. The rating path never shows the progress dialog, so none is
 * dismissed here; success reloads the detail.
 */
class ScoreCallback extends com.b.a.c.a.d {

    final ApplicantFragment fragment;

    ScoreCallback(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h response) {
        com.b.a.e.c.a(response.a.toString());

        try {
            JSONObject jsonObject = new JSONObject(response.a.toString());

            if (jsonObject.getInt("status") == 0) {
                fragment.loadApplicantDetail();

            } else {
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
