/*
 * Card fragment for one PlaceInfo passed in its arguments: it shows the place name and sends a tap
 * on its detail button to one of four screens. onCreateView must run first, because it reads the
 * "model" parcelable that onClick uses. The target depends on whether a session token exists,
 * whether the place's getAddress() equals the current user id, and the place's type. Every target
 * receives the place's getPhone() value as the "id" extra.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.BApplyActivity;
import com.alnevia.ppcourier.activity.BApplyResultActivity;
import com.alnevia.ppcourier.activity.DetailForVisitorActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.PlaceInfo;

public class NearbyItemFragment extends Fragment implements View.OnClickListener {
    private TextView titleView;
    /**
     * Set from the "model" argument in onCreateView and null until then.
     */
    private PlaceInfo model;

    public NearbyItemFragment() {
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.detail_btn: {
                // Without a token the visitor detail screen opens and the remaining checks are
                // skipped.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    final Intent intent = new Intent(getActivity(), DetailForVisitorActivity.class);
                    intent.putExtra("id", this.model.getPhone());
                    this.getActivity().startActivity(intent);
                    return;
                }
                // A place whose getAddress() equals the current user id counts as the user's own
                // and opens the publisher's result screen.
                if (TextUtils.equals(this.model.getAddress(), UserSession.getUserId())) {
                    final Intent intent2 = new Intent(this.getActivity(), APublishResultActivity.class);
                    intent2.putExtra("id", this.model.getPhone());
                    this.getActivity().startActivity(intent2);
                    return;
                }
                // Type 1 opens the applicant's result screen; any other type reaches the apply
                // screen, which also gets the detail interface path.
                if (this.model.getType() == 1) {
                    final Intent intent3 = new Intent(this.getActivity(), BApplyResultActivity.class);
                    intent3.putExtra("id", this.model.getPhone());
                    this.getActivity().startActivity(intent3);
                    return;
                }
                final Intent intent4 = new Intent(this.getActivity(), BApplyActivity.class);
                intent4.putExtra("id", this.model.getPhone());
                intent4.putExtra("interface", "?r=request/detail-for-applicant");
                this.getActivity().startActivity(intent4);
            }
            default: {}
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_nearby_item, viewGroup, false);
        // The caller must put a PlaceInfo under "model" in the arguments before this fragment is
        // shown.
        this.model = (PlaceInfo)this.getArguments().getParcelable("model");
        inflate.findViewById(R.id.detail_btn).setOnClickListener(this);
        (this.titleView = (TextView)inflate.findViewById(R.id.title_tv)).setText(this.model.getName());
        return inflate;
    }
}
