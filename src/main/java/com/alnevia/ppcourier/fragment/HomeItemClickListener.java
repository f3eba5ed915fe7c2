/*
 * Opens a screen for a tapped home list request, choosing it by login state and by the user's
 * relation to the request. A signed-in user who posted the request goes to APublishResultActivity.
 * Other signed-in users go to the result or apply screen, depending on interacted. Users without a
 * token go to DetailForVisitorActivity. Each intent carries the request id as "id".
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

class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final PublishFormDialog fragment;
    HomeItemClickListener(PublishFormDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of items indexes, so position 3 shows items[2]. A position
        // past the last item, such as the footer row, is ignored.
        if (position - 1 >= fragment.items.size()) {
            return;
        }
        HomePageItemModel model = (HomePageItemModel)fragment.items.get(position - 1);
        // A non-empty session token is what marks the user as signed in here.
        if (! TextUtils.isEmpty(UserSession.getToken())) {
            // Matching the poster id against the session's user id decides whether the current
            // user posted this request.
            if (TextUtils.equals(model.getPoster().getPosterId(), UserSession.getUserId())) {
                Intent intent = new Intent(fragment.getActivity(), APublishResultActivity.class);
                intent.putExtra("id", model.getRequestId());
                fragment.getActivity().startActivity(intent);
            } else {
                // interacted 1 opens the result screen; any other value opens the apply screen
                // with its detail endpoint.
                if (model.getInteracted() == 1) {
                    Intent intent = new Intent(fragment.getActivity(), BApplyResultActivity.class);
                    intent.putExtra("id", model.getRequestId());
                    fragment.getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), BApplyActivity.class);
                    intent.putExtra("id", model.getRequestId());
                    intent.putExtra("interface", "?r=request/detail-for-applicant");
                    fragment.getActivity().startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), DetailForVisitorActivity.class);
            intent.putExtra("id", model.getRequestId());
            fragment.startActivity(intent);
        }
    }

}
