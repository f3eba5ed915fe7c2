/*
 * Handles a tap on a publish-type grid cell. Visitors without a session token get a reminder
 * dialog. Signed-in users close the publish window through an EventBus event and then open the
 * publish screen for the tapped type.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.activity.APublishActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.ClosePublishWindowEvent;

import de.greenrobot.event.EventBus;

class PublishGridItemListener implements AdapterView.OnItemClickListener {
    final PublishTypeFragment fragment;

    PublishGridItemListener(final PublishTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        if (TextUtils.isEmpty(UserSession.getToken())) {
            new VisitorRemindDialogFragment().show(fragment.getActivity().getFragmentManager(), "remind");
            return;
        }
        EventBus.getDefault().post(new ClosePublishWindowEvent());
        final Intent intent = new Intent(fragment.getActivity(), APublishActivity.class);
        // The adapter's row id for the tapped cell, narrowed to int, becomes the "type" extra.
        intent.putExtra("type", (int)n2);
        fragment.startActivity(intent);
    }
}
