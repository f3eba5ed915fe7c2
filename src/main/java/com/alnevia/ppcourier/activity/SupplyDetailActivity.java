/*
 * Hosts the supply detail screen: onCreate puts the "id" extra into the arguments of a new
 * SupplyDetailFragment placed in R.id.detail_container. The toolbar's back control finishes the
 * activity and the share control opens ShareDialogActivity.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.fragment.SupplyDetailFragment;

public class SupplyDetailActivity extends PushEventActivity implements View.OnClickListener {
    private String supplyId = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_linear_layout:
                finish();
                break;
            case R.id.share_ll:
                startActivity(new Intent(this, ShareDialogActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_supply_detail);
        // May be null if the extra is absent; it is passed on to the fragment unchanged.
        supplyId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.action_iconic)).setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        findViewById(R.id.share_ll).setOnClickListener(this);
        SupplyDetailFragment fragment = new SupplyDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", supplyId);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace puts this new fragment in the container on every onCreate, including
        // re-creation.
        transaction.replace(R.id.detail_container, fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, at
        // the cost of that change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }
}
