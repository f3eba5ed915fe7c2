/*
 * Switches the bottom area to the emoji panel with text input: hides the record controls, the
 * arrow and the menu grid, and shows the text box, emoji button, emoji layout and divider. The
 * extension button goes back to the voice icon.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.R;

class ShowVoiceRunnable implements Runnable {

    final ChatDetailActivity activity;

    ShowVoiceRunnable(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.menuLayout.setVisibility(View.VISIBLE);
        activity.recordButton.setVisibility(View.GONE);
        activity.recordButtonText.setVisibility(View.GONE);
        activity.arrowButton.setVisibility(View.GONE);

        activity.messageEdit.setVisibility(View.VISIBLE);
        activity.emojiButton.setVisibility(View.VISIBLE);
        activity.menuGrid.setVisibility(View.GONE);
        activity.emojiLayout.setVisibility(View.VISIBLE);
        activity.menuDivider.setVisibility(View.VISIBLE);
        activity.extensionButton.setImageResource(R.drawable.voice);
    }
}
