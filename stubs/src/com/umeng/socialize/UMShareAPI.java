// Stand-in for the Umeng share SDK's UMShareAPI (sign-in). There is no sign-in service here: the
// identity is the one this machine's settings give, as system properties read at each call
// (a test can set them with System.setProperty):
//   stub.umeng.openid  (required), stub.umeng.unionid (defaults to the openid),
//   stub.umeng.name, stub.umeng.avatar (default "").
// doOauthVerify and getPlatformInfo answer on the main thread with onComplete and that identity,
// or with onError when no openid is set; no identity is made up. The access token is a fresh
// random one per authorization, valid expires_in seconds. deleteOauth completes with no data.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static final String EXPIRES_IN = "7200";
    private static UMShareAPI instance;

    private String accessToken;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openid = System.getProperty("stub.umeng.openid");
        if (openid == null || openid.isEmpty()) {
            answerError(platform, ACTION_AUTHORIZE, listener);
            return;
        }
        accessToken = UUID.randomUUID().toString().replace("-", "");
        final Map<String, String> data = new HashMap<String, String>();
        data.put("uid", openid);
        data.put("openid", openid);
        data.put("access_token", accessToken);
        data.put("expires_in", EXPIRES_IN);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String openid = System.getProperty("stub.umeng.openid");
        if (openid == null || openid.isEmpty()) {
            answerError(platform, ACTION_GET_PROFILE, listener);
            return;
        }
        String name = System.getProperty("stub.umeng.name", "");
        final Map<String, String> data = new HashMap<String, String>();
        data.put("uid", openid);
        data.put("openid", openid);
        data.put("unionid", System.getProperty("stub.umeng.unionid", openid));
        data.put("screen_name", name);
        data.put("nickname", name);
        data.put("headimgurl", System.getProperty("stub.umeng.avatar", ""));
        data.put("access_token", accessToken != null ? accessToken : "");
        data.put("expires_in", EXPIRES_IN);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        accessToken = null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** No other app signs in here, so no result comes back to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void answerError(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new IllegalStateException(
                        "no sign-in identity set (system property stub.umeng.openid)"));
            }
        });
    }
}
