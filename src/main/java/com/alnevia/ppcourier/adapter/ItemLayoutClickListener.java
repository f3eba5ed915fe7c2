package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.BApplyActivity;
import com.alnevia.ppcourier.activity.BApplyResultActivity;
import com.alnevia.ppcourier.activity.DetailForVisitorActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;

/**
 * Same routing as ItemClickListener, but for a plain click on the image strip instead of one
 * image. The two must be changed together.
 */
class ItemLayoutClickListener implements View.OnClickListener {

    final HomePageAdapter adapter;
    final HomePageItemModel item;

    ItemLayoutClickListener(HomePageAdapter adapter, HomePageItemModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Checked in order: empty token, then poster is the current user, then interacted == 1.
        // Every target receives the request id as "id".
        final HomePageItemModel clickItem = item;
        if (TextUtils.isEmpty(UserSession.getToken())) {//not logged in
            //not logged in, direct to detail activity for visitors
            Intent intent = new Intent(adapter.context, DetailForVisitorActivity.class);
            intent.putExtra("id", clickItem.getRequestId());
            adapter.context.startActivity(intent);
        } else {//logged in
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
