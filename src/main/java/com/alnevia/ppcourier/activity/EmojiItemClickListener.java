/*
 * Handles taps on one page of the emoji grid. A tap either deletes a character or appends the
 * tapped emoji's name to the chat message field.
 */
package com.alnevia.ppcourier.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiPagerAdapter parentAdapter;
    final int[] emojiCodes;
    final String[] emojiNames;
    final int pageIndex;

    EmojiItemClickListener(EmojiPagerAdapter emojiPagerAdapter, int[] pageEmojiIds, String[] iconNameSpaceArray, int pageId) {
        parentAdapter = emojiPagerAdapter;
        emojiCodes = pageEmojiIds;
        emojiNames = iconNameSpaceArray;
        pageIndex = pageId;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 每页最后一项为删除键
        if (position == emojiCodes.length - 1) {
            // Sends a DEL key-down event to the text field, which removes the character before the
            // cursor as the keyboard's delete key would.
            parentAdapter.activity.messageEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Names are indexed as pageIndex * 20 + position; for example, page 1, position 3
            // reads name 23. The whole text plus the new name is re-parsed by emojiManager, and
            // the cursor then moves to the end.
            parentAdapter.activity.messageEdit.setText(parentAdapter.activity.emojiManager.parse(parentAdapter.activity.messageEdit.getText().toString() + emojiNames[pageIndex * 20 + position]));
            parentAdapter.activity.messageEdit.setSelection(parentAdapter.activity.messageEdit.length());
        }
    }
}
