/*
 * Holds three settings, sound, vibration and push reception, each an int that
 * SettingModel$$JsonObjectMapper copies through the accessors to and from JSON.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 *
 * Class : SettingModel
 * Description : 设置中的各项设置
 */
@JsonObject
public class SettingModel {

    /**
     * 0 in a new instance, which is also what parsing leaves when the key is absent.
     */
    @JsonField
    public int sound;
    @JsonField
    public int vibration;
    /**
     * The JSON key is "receivepush"; the other two settings use their field names as keys.
     */
    @JsonField(name = "receivepush")
    public int receivePush;

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getVibration() {
        return vibration;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    public int getReceivePush() {
        return receivePush;
    }

    public void setReceivePush(int receivePush) {
        this.receivePush = receivePush;
    }
}
