/*
 * Shows a request detail pushed to the user, on a full screen with its own back row. onCreate sets
 * the layout, attaches a PushDetailBackListener to the back row and applies the icon font to the
 * left glyph. It then places a new RequestDetailFragment in the container. The lifecycle overrides
 * only call through to PushEventActivity.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.fragment.RequestDetailFragment;

public class PushDetailActivity extends PushEventActivity {

    private FragmentManager fragmentManager;
    private RequestDetailFragment detailFragment;

    private TextView iconicLeft;

    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both window-feature and layout calls follow super.onCreate, and the feature request
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push_detail);

        backLayout = (LinearLayout)findViewById(R.id.activity_push_detail_back_linear_layout);
        // The back behaviour lives in PushDetailBackListener, which is built with this activity as
        // its argument.
        backLayout.setOnClickListener(new PushDetailBackListener(PushDetailActivity.this));

        fragmentManager = getSupportFragmentManager();
        iconicLeft = (TextView)findViewById(R.id.activity_push_detail_iconic_left);
        iconicLeft.setTypeface(MyApplication.getIconTypeface());

        detailFragment = new RequestDetailFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment the container already holds before adding the new detail
        // fragment.
        transaction.replace(R.id.activity_push_detail_container, detailFragment);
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
