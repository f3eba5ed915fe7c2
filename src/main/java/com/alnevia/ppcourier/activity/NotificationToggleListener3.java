/*
 * Writes the push switch state to UserSession before calling updatePushSetting on the activity.
 * Because of this order, the stored flag already reflects the new switch position when that call
 * runs.
 */
package com.alnevia.ppcourier.activity;

import android.widget.CompoundButton;

import com.alnevia.ppcourier.config.UserSession;

class NotificationToggleListener3 implements CompoundButton.OnCheckedChangeListener {

    final NotificationSettingActivity activity;

    NotificationToggleListener3(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        UserSession.setPushOn(isChecked);
        activity.updatePushSetting();
    }
}
