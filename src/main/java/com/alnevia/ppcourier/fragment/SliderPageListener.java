/*
 * Keeps pull-to-refresh off while the banner pager moves: any page scroll disables it, and the
 * idle state enables it again. onCreateView registers it on the slider.
 */
package com.alnevia.ppcourier.fragment;

class SliderPageListener implements com.daimajia.slider.library.Tricks.ViewPagerEx.OnPageChangeListener {

    final PublishFormDialog fragment;
    SliderPageListener(PublishFormDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        if (fragment.refreshLayout.isEnabled()) {
            fragment.refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        //  0: the pager is idle
        if (i == 0) {
            if (! fragment.refreshLayout.isEnabled()) {
                fragment.refreshLayout.setEnabled(true);
            }
        }
    }
}
