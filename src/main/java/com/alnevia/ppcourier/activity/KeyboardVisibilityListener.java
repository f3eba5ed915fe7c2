/*
 * Layout listener that closes the menu and emoji panels once the soft keyboard appears, so the
 * keyboard and those panels do not show together.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChatDetailActivity activity;
    KeyboardVisibilityListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        // The keyboard counts as shown when the root view is more than 100 px taller than
        // rootView; for example, 1920 against 1100 gives 820 and closes the panels.
        int heightDiff = activity.rootView.getRootView().getHeight() - activity.rootView.getHeight();
        if (heightDiff > 100 && (activity.menuLayout.getVisibility() == View.VISIBLE || activity.emojiLayout.getVisibility() == View.VISIBLE)) {
            activity.menuLayout.setVisibility(View.GONE);
            activity.menuDivider.setVisibility(View.GONE);
            activity.emojiLayout.setVisibility(View.GONE);
        }
    }
}
