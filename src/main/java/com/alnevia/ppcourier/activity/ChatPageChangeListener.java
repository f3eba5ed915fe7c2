/*
 * Keeps the emoji pager's dot indicators in step with the selected page; the scroll callbacks are
 * left empty.
 */
package com.alnevia.ppcourier.activity;

class ChatPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ChatDetailActivity activity;

    ChatPageChangeListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Only the dot whose index equals the selected page is marked selected and all others are
        // cleared, so selecting page 2 of 4 selects dot 2 alone; this relies on dot i belonging to
        // page i.
        for (int j = 0; j < activity.emojiDots.getChildCount(); j++) {
            if (j == i) {
                activity.emojiDots.getChildAt(j).setSelected(true);
            } else {
                activity.emojiDots.getChildAt(j).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
