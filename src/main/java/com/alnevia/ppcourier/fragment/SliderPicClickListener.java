/*
 * Opens the picture viewer when a slide is tapped. Each slide gets its own listener, with its
 * index and the shared URL list fixed at construction.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;

import com.alnevia.ppcourier.activity.PicsDetailActivity;

import java.util.ArrayList;

class SliderPicClickListener implements com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener {
    final RequestDetailFragment fragment;
    final int position;
    final ArrayList urls;

    SliderPicClickListener(RequestDetailFragment detailFragment, int currentPosition, ArrayList picUrls) {
        fragment = detailFragment;
        position = currentPosition;
        urls = picUrls;
    }

    @Override
    public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {
        Intent intent = new Intent(fragment.getActivity(), PicsDetailActivity.class);
        // "current" is the tapped slide's index in the same list that is sent as "urls".
        intent.putExtra("current", position);
        intent.putStringArrayListExtra("urls", urls);
        fragment.startActivity(intent);
    }
}
