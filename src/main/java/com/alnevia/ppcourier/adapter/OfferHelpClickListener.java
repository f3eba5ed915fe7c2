package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.BApplyActivity;
import com.alnevia.ppcourier.activity.BApplyResultActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.fragment.VisitorRemindDialogFragment;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;

/**
 * Handles the offer-help button. Unlike the image listeners, a visitor gets a reminder dialog
 * instead of a new screen, which is why the adapter must hold a FragmentManager.
 */
class OfferHelpClickListener implements View.OnClickListener {

    final HomePageAdapter adapter;
    final HomePageItemModel item;

    OfferHelpClickListener(HomePageAdapter adapter, HomePageItemModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final HomePageItemModel clickItem = item;
        if (TextUtils.isEmpty(UserSession.getToken())) {//not logged in
            //not logged in, show prompt for visitors
            VisitorRemindDialogFragment remindDialogFragment = new VisitorRemindDialogFragment();
            remindDialogFragment.show(adapter.fragmentManager, "remind");
        } else {//logged in
            //judge the order is publish by user or not
            if (TextUtils.equals(clickItem.getPoster().getPosterId(), UserSession.getUserId())) {
                //if it is publish order by current user, direct to publish result page
                Intent intent = new Intent(adapter.context, APublishResultActivity.class);
                intent.putExtra("id", clickItem.getRequestId());
                adapter.context.startActivity(intent);
            } else {//is others publish
                if (clickItem.getInteracted() == 1) {//is apply order before, direct to apply result page
                    Intent intent = new Intent(adapter.context, BApplyResultActivity.class);
                    intent.putExtra("id", clickItem.getRequestId());
                    adapter.context.startActivity(intent);
                } else {//not apply before, direct to normal apply page
                    Intent intent = new Intent(adapter.context, BApplyActivity.class);
                    intent.putExtra("id", clickItem.getRequestId());
                    intent.putExtra("interface", "?r=request/detail-for-applicant");
                    adapter.context.startActivity(intent);
                }
            }

        }
    }

}
