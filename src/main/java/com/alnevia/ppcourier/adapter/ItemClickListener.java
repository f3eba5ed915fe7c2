package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.BApplyActivity;
import com.alnevia.ppcourier.activity.BApplyResultActivity;
import com.alnevia.ppcourier.activity.DetailForVisitorActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;

/**
 * Opens the screen for the bound request when an image is tapped. The position argument is
 * ignored, so every image leads to the same request.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final HomePageAdapter adapter;
    final HomePageItemModel item;

    ItemClickListener(HomePageAdapter adapter, HomePageItemModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The checks run in order. No token opens the visitor detail, the user's own post opens
        // the publish result, interacted == 1 opens the apply result, and anything else opens the
        // apply page. Only the apply page also gets the "interface" extra.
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
