/*
 * Hosts the request detail screen as a RequestDetailFragment placed inside the publisher detail
 * layout, with a back button that closes the activity. onCreate requests no title bar and inflates
 * the layout. It then wires the back button, applies the icon typeface, and commits a transaction
 * that puts a new fragment into the container. The onPause, onResume and onDestroy overrides only
 * call the PushEventActivity versions.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.fragment.RequestDetailFragment;

public class NewDetailActivity extends PushEventActivity implements View.OnClickListener {
    private TextView iconicLeft;
    private RequestDetailFragment detailFragment;
    private android.support.v4.app.FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, because window features cannot be
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_for_publisher);
        findViewById(R.id.detail_publisher_back_linear_layout).setOnClickListener(this);
        iconicLeft = (TextView) findViewById(R.id.detail_publisher_iconic_left);
        iconicLeft.setTypeface(MyApplication.getIconTypeface());

        detailFragment = new RequestDetailFragment();
        fragmentManager = getSupportFragmentManager();

        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops whatever fragment is already in detail_publisher_container and installs
        // the new one.
        fragmentTransaction.replace(R.id.detail_publisher_container, detailFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back layout closes the activity.
            case R.id.detail_publisher_back_linear_layout:
                finish();
                break;
        }
    }

    /**
     * These lifecycle overrides add nothing beyond the PushEventActivity behavior.
     */
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
