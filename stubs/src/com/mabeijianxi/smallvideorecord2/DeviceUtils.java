// Stand-in for the small-video library's device check: whether the phone is made by ZTE, whose
// storage paths the callers treat differently.
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

import java.util.Locale;

public class DeviceUtils {
    public static boolean isZte() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase(Locale.ROOT);
        return maker.contains("zte") || model.contains("zte");
    }
}
