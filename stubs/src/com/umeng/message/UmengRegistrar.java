// Stand-in for the Umeng push SDK's UmengRegistrar (old API): the device's push registration as
// PushAgent keeps it.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** The device token, "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        return PushAgent.prefs(context).getString(PushAgent.KEY_TOKEN, "");
    }

    public static boolean isRegistered(Context context) {
        return !getRegistrationId(context).isEmpty();
    }
}
