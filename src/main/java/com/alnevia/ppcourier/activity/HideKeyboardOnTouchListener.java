/*
 * Hides the soft keyboard of the address field whenever the attached view is touched.
 */
package com.alnevia.ppcourier.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触摸时隐藏键盘
 */
class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final LBSActivity a;
    HideKeyboardOnTouchListener(LBSActivity a) {
        this.a = a;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(a.addressView.locationEdit.getWindowToken(),0);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
