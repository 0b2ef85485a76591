// Stand-in for the Umeng push SDK's PushAgent (old API). There is no push service here: enabling
// registers the device with a token, which is this machine's setting (system property
// stub.push.token) or else the device's ANDROID_ID, and reports it to the callback on the main
// thread; with neither there is no token and no registration. Disabling drops the registration.
// The state is kept in the app's preferences, like the real agent keeps it across starts.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class PushAgent {

    static final String PREFS = "stub_push";
    static final String KEY_ENABLED = "enabled";
    static final String KEY_TOKEN = "registration_id";

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void enable(final IUmengRegisterCallback callback) {
        String token = System.getProperty("stub.push.token");
        if (token == null || token.isEmpty()) {
            token = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        SharedPreferences.Editor editor = prefs(context).edit().putBoolean(KEY_ENABLED, true);
        if (token == null || token.isEmpty()) {
            editor.remove(KEY_TOKEN).apply();
            return;
        }
        editor.putString(KEY_TOKEN, token).apply();
        if (callback != null) {
            final String registered = token;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(registered);
                }
            });
        }
    }

    public void disable() {
        prefs(context).edit().putBoolean(KEY_ENABLED, false).remove(KEY_TOKEN).apply();
    }

    public boolean isEnabled() {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    /** Marks an app start for the push statistics, which are not kept here. */
    public void onAppStart() {
    }
}
