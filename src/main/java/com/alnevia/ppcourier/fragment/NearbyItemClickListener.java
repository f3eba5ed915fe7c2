/*
 * Opens a screen for a tapped nearby request. The screen depends on whether a token exists,
 * whether the logged-in user posted the request, and whether they have already interacted with it.
 * Every target screen receives the request id under "id".
 */
package com.alnevia.ppcourier.fragment;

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

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyFragment fragment;

    NearbyItemClickListener(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes items directly, since the list has no header views.
        // The footer sits after the last item and opens nothing.
        if (position >= this.fragment.items.size()) {
            return;
        }
        HomePageItemModel model = (HomePageItemModel) this.fragment.items.get(position);
        // A non-empty token counts as logged in; without one, every item opens the visitor detail
        // screen.
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            Intent intent;
            // The poster check comes first, so a user's own request always opens the publisher
            // screen whatever its interacted flag is.
            if (TextUtils.equals(model.getPoster().getPosterId(), UserSession.getUserId())) {    //我发布的
                intent = new Intent(this.fragment.getActivity(), APublishResultActivity.class);
                intent.putExtra("id", model.getRequestId());
                this.fragment.getActivity().startActivity(intent);
            } else if (model.getInteracted() == 1) {    //已投标
                intent = new Intent(this.fragment.getActivity(), BApplyResultActivity.class);
                intent.putExtra("id", model.getRequestId());
                this.fragment.getActivity().startActivity(intent);
            } else {    //未投标
                intent = new Intent(this.fragment.getActivity(), BApplyActivity.class);
                intent.putExtra("id", model.getRequestId());
                // RequestDetailCallback compares this exact string to decide which JSON binder to
                // call on the detail fragment.
                intent.putExtra("interface", "?r=request/detail-for-applicant");
                this.fragment.getActivity().startActivity(intent);
            }
        } else {
            Intent visitorIntent = new Intent(this.fragment.getActivity(), DetailForVisitorActivity.class);
            visitorIntent.putExtra("id", model.getRequestId());
            this.fragment.startActivity(visitorIntent);
        }

    }
}
