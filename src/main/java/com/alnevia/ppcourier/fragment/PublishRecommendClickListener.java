/*
 * Handles a tap on the recommend row of a publish-type page. Visitors without a session token get
 * a reminder dialog. Signed-in users close the publish window and open the publish screen with
 * action "r" plus a type and guid taken from UiState.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alnevia.ppcourier.activity.APublishActivity;
import com.alnevia.ppcourier.config.UiState;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.ClosePublishWindowEvent;

import de.greenrobot.event.EventBus;

class PublishRecommendClickListener implements View.OnClickListener {
    final PublishTypeFragment fragment;

    PublishRecommendClickListener(final PublishTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (TextUtils.isEmpty(UserSession.getToken())) {
            new VisitorRemindDialogFragment().show(fragment.getActivity().getFragmentManager(), "remind");
            return;
        }
        EventBus.getDefault().post(new ClosePublishWindowEvent());
        final Intent intent = new Intent(fragment.getActivity(), APublishActivity.class);
        // The action "r" sets this launch apart from the grid-cell launch, which sets no action.
        intent.setAction("r");
        intent.putExtra("type", UiState.getMode());
        intent.putExtra("guid", UiState.getSubtitle());
        fragment.startActivity(intent);
    }
}
