/*
 * Saves the vibration switch state into UserSession and then asks the activity to send the
 * vibration setting. The save comes first, so the stored flag already matches the switch when
 * updateVibrationSetting runs.
 */
package com.alnevia.ppcourier.activity;

import android.widget.CompoundButton;

import com.alnevia.ppcourier.config.UserSession;

class NotificationToggleListener2 implements CompoundButton.OnCheckedChangeListener {

    final NotificationSettingActivity activity;

    NotificationToggleListener2(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        UserSession.setVibrationOn(isChecked);
        activity.updateVibrationSetting();

    }
}
