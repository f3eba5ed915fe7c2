/*
 * Switches the chat input bar to recording mode. It shows the bottom menu with the record button
 * and its label and hides the menu grid, the emoji panel, the text box and the emoji button. It
 * shows the arrow button and sets the extension button's icon to the key image.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.R;

class ShowKeyRunnable implements Runnable {

    final ChatDetailActivity activity;

    ShowKeyRunnable(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.menuLayout.setVisibility(View.VISIBLE);
        activity.menuGrid.setVisibility(View.GONE);
        activity.emojiLayout.setVisibility(View.GONE);
        activity.menuDivider.setVisibility(View.VISIBLE);
        activity.recordButton.setVisibility(View.VISIBLE);
        activity.recordButtonText.setVisibility(View.VISIBLE);

        activity.extensionButton.setImageResource(R.drawable.key);
        activity.messageEdit.setVisibility(View.GONE);
        activity.emojiButton.setVisibility(View.GONE);
        activity.arrowButton.setVisibility(View.VISIBLE);
    }
}
