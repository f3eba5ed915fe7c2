/*
 * Shows a pushed request detail in a dialog-style layout without a back row. onCreate sets the
 * layout and places a new RequestDetailFragment in the dialog container through the support
 * fragment manager. The lifecycle overrides only delegate to PushEventActivity.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.widget.FrameLayout;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.fragment.RequestDetailFragment;

public class PushDetailDialogActivity extends PushEventActivity {

    private FrameLayout container;
    private FragmentManager fragmentManager;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The feature request runs before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_push_detail_dialog);
        container = (FrameLayout)findViewById(R.id.activity_push_detail_dialog_container);

        fragmentManager = getSupportFragmentManager();
        fragment = new RequestDetailFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The transaction targets the container by its id; replace clears any fragment already
        // shown there.
        transaction.replace(R.id.activity_push_detail_dialog_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
