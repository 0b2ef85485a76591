// Stand-in for the Umeng share SDK's ShareAction. There is no share service here: share() hands
// the content to the platform as far as this machine goes (it is written to the log) and reports
// the outcome to the UMShareListener on the main thread: onResult when there is something to
// share, onError when there is no platform or nothing to share. open() shows the platforms set by
// setDisplayList in a plain list dialog; choosing one shares that platform's content (from
// setContentList, else this action's own) and reports to that platform's listener (from
// setListenerList, else the first of that list, else the setCallback one).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private final ShareContent content = new ShareContent();
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareContent[] contentList = new ShareContent[0];
    private UMShareListener[] listenerList = new UMShareListener[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        content.mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        content.mTitle = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        content.mMedia = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        content.mTargetUrl = targetUrl;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setContentList(ShareContent... contents) {
        contentList = contents;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        listenerList = listeners;
        return this;
    }

    public void share() {
        share(platform, content, callback);
    }

    /** Shows the share board: one entry per platform of the display list. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareContent c = which < contentList.length && contentList[which] != null
                                ? contentList[which] : content;
                        UMShareListener l = which < listenerList.length ? listenerList[which]
                                : listenerList.length > 0 ? listenerList[0] : callback;
                        share(displayList[which], c, l);
                    }
                })
                .show();
    }

    private void share(final SHARE_MEDIA to, ShareContent c, final UMShareListener listener) {
        final boolean hasContent = c.mText != null || c.mTitle != null || c.mTargetUrl != null
                || c.mMedia != null;
        if (to != null && hasContent) {
            Log.i(TAG, to + ": title=" + c.mTitle + " text=" + c.mText + " url=" + c.mTargetUrl
                    + " media=" + c.mMedia);
        }
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (to == null) {
                    listener.onError(null, new IllegalStateException("no platform to share to"));
                } else if (!hasContent) {
                    listener.onError(to, new IllegalStateException("nothing to share"));
                } else {
                    listener.onResult(to);
                }
            }
        });
    }
}
