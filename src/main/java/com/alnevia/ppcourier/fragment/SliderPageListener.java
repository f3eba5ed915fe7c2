package com.alnevia.ppcourier.fragment;

/**
 * Keeps pull-to-refresh off while the banner slider moves: any a(int, float, int) call disables
 * it, and b(0) enables it again.
 */
class SliderPageListener implements com.daimajia.slider.library.Tricks.l {

    final PublishFormDialog fragment;
    SliderPageListener(PublishFormDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int i, float v, int i2) {
        if (fragment.refreshLayout.isEnabled()) {
            fragment.refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void b(int i) {
        //  0: the pager is idle
        if (i == 0) {
            if (! fragment.refreshLayout.isEnabled()) {
                fragment.refreshLayout.setEnabled(true);
            }
        }
    }
}
