/*
 * Switches DiscoverFragment between its two child fragments when the switch changes. Unchecked
 * shows the home side and hides the push row; checked shows the nearby side and makes the push row
 * visible. Each branch swaps the label colors, hides every existing child through detachFragments,
 * and then adds a new child on first use or shows the existing one. It writes the owner's fields
 * directly, so it depends on onCreateView having set the views and the child manager.
 */
package com.alnevia.ppcourier.fragment;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;

import com.alnevia.ppcourier.R;

class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DiscoverFragment owner;

    SwitchCheckedListener(DiscoverFragment discoverFragment) {
        this.owner = discoverFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // onCreateView has already created the home child, so this branch runs only if that
            // field is null again.
            if (owner.homeFeedFragment == null) {
                owner.pushListLayout.setVisibility(View.GONE);
                owner.homeText.setTextColor(Color.WHITE);
                owner.nearbyText.setTextColor(owner.getResources().getColor(R.color.opacity_70_secondary_text));
                FragmentTransaction transaction = owner.childFragmentManager.beginTransaction();
                owner.detachFragments(transaction);
                owner.homeFeedFragment = new PublishFormDialog();
                transaction.add(R.id.container, owner.homeFeedFragment);
                // A plain commit throws IllegalStateException if it runs after the owner's state
                // has been saved.
                transaction.commit();
            } else {
                owner.pushListLayout.setVisibility(View.GONE);
                owner.homeText.setTextColor(Color.WHITE);
                owner.nearbyText.setTextColor(owner.getResources().getColor(R.color.opacity_70_secondary_text));
                FragmentTransaction transaction = owner.childFragmentManager.beginTransaction();
                owner.detachFragments(transaction);
                transaction.show(owner.homeFeedFragment);
                transaction.commit();
            }
        } else {
            // Checked selects the nearby side and shows the push row that leads to the map request
            // activity.
            if (owner.nearbyListFragment == null) {
                owner.pushListLayout.setVisibility(View.VISIBLE);
                owner.homeText.setTextColor(owner.getResources().getColor(R.color.opacity_70_secondary_text));
                owner.nearbyText.setTextColor(Color.WHITE);
                FragmentTransaction transaction = owner.childFragmentManager.beginTransaction();
                owner.detachFragments(transaction);
                // The nearby child is created on the first check, and later toggles take the else
                // branch and reuse this instance.
                owner.nearbyListFragment = new NearbyFragment();
                transaction.add(R.id.container, owner.nearbyListFragment);
                transaction.commit();
            } else {
                owner.pushListLayout.setVisibility(View.VISIBLE);
                owner.homeText.setTextColor(owner.getResources().getColor(R.color.opacity_70_secondary_text));
                owner.nearbyText.setTextColor(Color.WHITE);
                FragmentTransaction transaction = owner.childFragmentManager.beginTransaction();
                owner.detachFragments(transaction);
                transaction.show(owner.nearbyListFragment);
                transaction.commit();
            }
        }
    }
}
