/*
 * Computes one UUID per device and keeps it in a process-wide static field. It also saves the UUID
 * in a private preferences file, so later launches read it back instead of computing it again. The
 * first constructor call does the work under a class lock, with double-checked locking on the
 * volatile field; later instances only read it. The getters return the stored field, so they rely
 * on some constructor having run first.
 */
package com.alnevia.ppcourier.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * A stable identifier for a device.
 */
public class DeviceIdentifier {

    private static volatile UUID deviceUuid;

    public DeviceIdentifier(Context context) {
        SharedPreferences prefs;

        // The unlocked read of the volatile field lets later constructions skip locking, and the
        // second check inside the lock keeps two threads from both generating a value.
        if (deviceUuid == null) {
            synchronized (DeviceIdentifier.class) {
                // Construct UUID
                if (deviceUuid == null) {
                    prefs = context.getSharedPreferences("com.alnevia.gobring.device.xml",
                            Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);

                    // A saved value wins over everything below, which keeps the identifier the
                    // same even when it was first made at random.
                    if (id != null) {
                        deviceUuid = UUID.fromString(id);
                    } else {
                        // Generate a stable device UUID
                        final String hwId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        try {
                            // The Android ID is used unless it is null or equals the one fixed
                            // value rejected here; nameUUIDFromBytes turns the same ID into the
                            // same UUID every time.
                            if (!"9774d56d682e549c".equals(hwId) && hwId != null) {
                                deviceUuid = UUID.nameUUIDFromBytes(hwId.getBytes("utf8"));
                            } else {
                                final String deviceId = ((TelephonyManager) context
                                        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                // An empty telephony ID, or one that is "0" or "*", counts as
                                // unusable and is replaced by a random UUID, which stays stable
                                // only because it is saved below.
                                if (TextUtils.isEmpty(deviceId) || "0".equals(deviceId) || "*".equals(deviceId)) {
                                    deviceUuid = UUID.randomUUID();
                                } else {
                                    deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Something is wrong on this device.
                            deviceUuid = UUID.randomUUID();
                        }
                        // Store the UUID
                        prefs.edit().putString("device_id", deviceUuid.toString()).commit();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }

    /**
     * Gets the device UUID without any dashes, as a string.
     *
     * @return the device UUID, without separators, as a string.
     */
    public String getUuidNoDashes() {
        // For example, the 36-character UUID string becomes 32 hex characters.
        return deviceUuid.toString().replace("-", "");
    }
}
