/*
 * When run, puts ChatDetailActivity's input bar into text mode: the recording controls are hidden
 * and the text field, emoji button and menu are shown.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.R;

/**
 * 切换成文字输入
 */
class ChatDetailVoiceModeRunnable implements Runnable {

    final ChatDetailActivity activity;

    ChatDetailVoiceModeRunnable(ChatDetailActivity chatDetailActivity) {
        activity = chatDetailActivity;

    }

    @Override
    public void run() {
        activity.menuLayout.setVisibility(View.VISIBLE);
        activity.menuDivider.setVisibility(View.VISIBLE);
        activity.recordButton.setVisibility(View.GONE);
        activity.recordButtonText.setVisibility(View.GONE);
        activity.arrowButton.setVisibility(View.GONE);
        activity.messageEdit.setVisibility(View.VISIBLE);
        activity.emojiButton.setVisibility(View.VISIBLE);
        // While text input is active, the extension button shows the voice drawable.
        activity.extensionButton.setImageResource(R.drawable.voice);
        // The emoji panel is closed and the menu grid is shown, so no panel stays open from the
        // previous mode.
        activity.emojiLayout.setVisibility(View.GONE);
        activity.menuGrid.setVisibility(View.VISIBLE);
    }
}
