/*
 * Hides the soft keyboard on every touch of the view it is attached to, using the password field's
 * window token.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final SigninDetailActivity activity;

    HideKeyboardOnTouchListener(SigninDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.pswEdit.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        return false;
    }
}
