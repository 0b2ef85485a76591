package com.belnotro.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device id the servers use to tell devices apart: the phone's device id where the app may
 * read it, else the system's Android id.
 */
public class PhoneInfo {
    private Context context;

    public PhoneInfo(Context context) {
        this.context = context;
    }

    public String getPhoneInfoDeviceId() {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (RuntimeException e) {
            deviceId = null;
        }
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }
}
