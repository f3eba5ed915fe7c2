/*
 * Opens a banner's link in WebviewActivity when its slide is tapped. PublishFormDialog.loadBanners
 * creates one listener per stored banner, binding that banner's link URL and title.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;

import com.alnevia.ppcourier.activity.WebviewActivity;

class BannerClickListener implements com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener {

    final PublishFormDialog fragment;
    final String url;
    final String title;

    BannerClickListener(PublishFormDialog  fragment, String url, String title) {
        this.fragment = fragment;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView baseSliderView) {
        // The link and title travel as the extras "url" and "title". The intent is built from and
        // started through the fragment, so the fragment must still be attached to an activity.
        Intent intent = new Intent(fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        fragment.startActivity(intent);
    }
}
