package briviza.utils;

import android.content.Context;
import android.os.Build;

import com.belnotro.util.PhoneInfo;

/**
 * Facts about the phone.
 */
public class PhoneUtil {

    /**
     * The device id (see PhoneInfo).
     */
    public static String getDeviceId(Context context) {
        return new PhoneInfo(context).getPhoneInfoDeviceId();
    }

    /**
     * The Android version, e.g. "7.1.1".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
