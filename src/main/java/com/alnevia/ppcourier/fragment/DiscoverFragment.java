/*
 * Builds the discover screen, which has a header avatar, a push-list row and a switch that swaps
 * two child fragments inside R.id.container. onCreateView inflates the layout, wires the clicks
 * and puts the home child in place with the push row hidden. From then on, SwitchCheckedListener
 * writes straight into this fragment's package-private fields: it hides whichever children exist
 * and then adds or shows the chosen one. EventBus registration follows onResume and onPause, so
 * event handlers run only while the fragment is resumed.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.gaodemap.GaodeMapViewRequestActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.event.OpenDrawerEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Hosts two child fragments in R.id.container, switched by switch_btn. homeFeedFragment holds a
 * PublishFormDialog and nearbyListFragment holds a NearbyFragment. The push list row is shown only
 * while the NearbyFragment side is active.
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {

    /**
     * SwitchCheckedListener hides this row on the home side and makes it visible on the nearby
     * side.
     */
    LinearLayout pushListLayout;

    /**
     * 子Fragment的FragmentManager
     */
    FragmentManager childFragmentManager;
    /**
     * SwitchCheckedListener colors the active side's label white and the other label with the
     * secondary text color.
     */
    TextView homeText;
    TextView nearbyText;

    /**
     * onCreateView assigns this, so a value of null here means the home child has not been created
     * yet.
     */
    PublishFormDialog homeFeedFragment;

    /**
     * Stays null until the switch is first checked; the listener then creates this child once and
     * reuses it on later toggles.
     */
    NearbyFragment nearbyListFragment;
    private SwitchButton switchButton;


    private CircleImageView headImage;
    private DisplayImageOptions imageOptions;

    public DiscoverFragment() {
        nearbyListFragment = null;
        homeFeedFragment = null;
    }


    /**
     * Calls hide rather than remove, so each child keeps its instance and state; the caller adds
     * or shows the target in the same transaction and then commits it.
     */
    final void detachFragments(FragmentTransaction transaction) {
        if (homeFeedFragment != null) {
            transaction.hide(homeFeedFragment);
        }

        if (nearbyListFragment != null) {
            transaction.hide(nearbyListFragment);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.head_iv:
                // Posts an event and returns; whichever subscriber handles OpenDrawerEvent opens
                // the drawer.
                EventBus.getDefault().post(new OpenDrawerEvent());
                break;
            case R.id.push_list_ll:
                Intent intent = new Intent(getActivity(), GaodeMapViewRequestActivity.class);
                // The "data" extra is attached only when the nearby child exists; if it does not,
                // the activity starts without that extra.
                if (nearbyListFragment != null) {
                    intent.putExtra("data", nearbyListFragment.buildCardModels());
                }
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_main, container, false);
        // The same row view is also kept in pushListLayout on the next line so the listener can
        // toggle its visibility.
        view.findViewById(R.id.push_list_ll).setOnClickListener(this);
        pushListLayout = (LinearLayout) view.findViewById(R.id.push_list_ll);
        headImage = (CircleImageView) view.findViewById(R.id.head_iv);
        // face_default covers loading, an empty URI and a failed load, and disk plus memory
        // caching lets each onResume reload reuse the cached avatar.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.face_default)
                .showImageForEmptyUri(R.drawable.face_default)
                .showImageOnFail(R.drawable.face_default).build();
        headImage.setOnClickListener(this);
        switchButton = (SwitchButton) view.findViewById(R.id.switch_btn);
        homeText = (TextView) view.findViewById(R.id.text_home);
        nearbyText = (TextView) view.findViewById(R.id.text_nearby);
        // The listener keeps a reference to this fragment and changes its fields directly, which
        // is why those fields are package-private.
        switchButton.setOnCheckedChangeListener(new SwitchCheckedListener(this));
        childFragmentManager = getChildFragmentManager();
        // The dialog child is created eagerly, so homeFeedFragment is never null after the view
        // exists.
        homeFeedFragment = new PublishFormDialog();

        // Hidden so the row matches the home child that is placed below.
        pushListLayout.setVisibility(View.GONE);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Using replace removes any fragment already in R.id.container before the home child goes
        // in. commitAllowingStateLoss does not throw if state is already saved, but the
        // transaction may be lost on restore.
        transaction.replace(R.id.container, homeFeedFragment);
        transaction.commitAllowingStateLoss();
        return view;
    }

    public void onEventMainThread(LocationEvent event) {
        if (event.tag == 1) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // The avatar is loaded again on every resume, so a new session picture URL appears after
        // the user returns to this screen.
        ImageLoader.getInstance().displayImage(UserSession.getPicUrl2x(), headImage, imageOptions);
    }


}
