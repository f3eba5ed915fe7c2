/*
 * Request detail screen for visitors: it stores the request/detail endpoint in its own intent as
 * the interface extra, then places a RequestDetailFragment in detail_container. The sliding panel
 * is disabled, and the expand button opens VisitorRemindDialogFragment instead.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.fragment.RequestDetailFragment;
import com.alnevia.ppcourier.fragment.VisitorRemindDialogFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class DetailForVisitorActivity extends PushEventActivity
        implements View.OnClickListener {
    private SlidingUpPanelLayout slidePanel;

    @Override
    protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    requestWindowFeature(1);
    setContentView(R.layout.activity_detail_for_visitor);
    // Written before the fragment is added, so anything that reads the interface extra from this
    // intent afterwards sees this endpoint.
    getIntent().putExtra("interface", "?r=request/detail");

      ((TextView)findViewById(R.id.detail_action_iconic)).setTypeface(MyApplication.getIconTypeface());
      findViewById(R.id.detail_back_linear_layout).setOnClickListener(this);

      RequestDetailFragment fragment = new RequestDetailFragment();
      android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.detail_container, fragment);
      // commitAllowingStateLoss lets the commit go through even after the activity's state is
      // saved; in that case the transaction is not restored.
      transaction.commitAllowingStateLoss();

      slidePanel = (SlidingUpPanelLayout)findViewById(R.id.sliding_layout);
      // Disabling it stops the panel from being dragged open.
      slidePanel.setEnabled(false);
      findViewById(R.id.detail_expand).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.detail_back_linear_layout:
      finish();
      break;
    case R.id.detail_expand:
    	// Uses the platform fragment manager, not the support manager that holds the detail
    	// fragment.
    	new VisitorRemindDialogFragment().show(getFragmentManager(), "remind");
      break;
    }
  }
}
