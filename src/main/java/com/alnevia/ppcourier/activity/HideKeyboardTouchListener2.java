/*
 * Touch listener that hides the soft keyboard, collapses the bottom menu and restores text input
 * mode: voice icon on the extension button, edit box and emoji button shown, arrow hidden.
 */
package com.alnevia.ppcourier.activity;

import android.view.MotionEvent;
import android.view.View;

import com.alnevia.ppcourier.R;

class HideKeyboardTouchListener2 implements View.OnTouchListener {

    final ChatDetailActivity activity;

    HideKeyboardTouchListener2(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.inputMethodManager.hideSoftInputFromWindow(activity.messageEdit.getWindowToken(), 0);

        activity.menuLayout.setVisibility(View.GONE);
        activity.menuDivider.setVisibility(View.GONE);

        activity.extensionButton.setImageResource(R.drawable.voice);
        activity.arrowButton.setVisibility(View.GONE);
        activity.messageEdit.setVisibility(View.VISIBLE);
        activity.emojiButton.setVisibility(View.VISIBLE);

        // Returning false leaves the touch unconsumed, so the touched view still scrolls or
        // handles clicks as usual.
        return false;
    }
}
