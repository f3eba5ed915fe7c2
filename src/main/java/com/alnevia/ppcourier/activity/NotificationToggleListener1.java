package com.alnevia.ppcourier.activity;

import android.widget.CompoundButton;

import com.alnevia.ppcourier.config.UserSession;

/**
 * Sound toggle: stores the switch state and sends it to the server.
 */
class NotificationToggleListener1 implements CompoundButton.OnCheckedChangeListener {

    final NotificationSettingActivity activity;

    NotificationToggleListener1(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // The setting is stored before the activity call, so the stored value is already current
        // when updateSoundSetting runs.
        UserSession.setSoundOn(isChecked);
        activity.updateSoundSetting();

    }
}
