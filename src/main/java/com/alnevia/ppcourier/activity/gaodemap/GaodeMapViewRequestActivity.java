/*
 * Hosts a RequestMapFragment and passes it the caller's "data" parcelable list under the same key.
 * Both the back bar and the finish bar close the activity.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.PushEventActivity;

public class GaodeMapViewRequestActivity extends PushEventActivity implements View.OnClickListener {

    private TextView actionIconView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_linear_layout:
                finish();
                break;
            case R.id.finish_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gaode_map_view_request);

        actionIconView = (TextView) findViewById(R.id.action_iconic);
        actionIconView.setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        findViewById(R.id.finish_ll).setOnClickListener(this);

        FragmentManager manager = getSupportFragmentManager();
        RequestMapFragment fragment = new RequestMapFragment();
        Bundle bundle = new Bundle();
        // The list is handed over as received; if the extra is absent, the fragment gets null
        // under "data".
        bundle.putParcelableArrayList("data", getIntent().getParcelableArrayListExtra("data"));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of the change being lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
