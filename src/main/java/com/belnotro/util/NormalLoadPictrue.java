/*
 * Starts a new thread for each call, fetches the URL with a GET, decodes the body and posts the
 * bitmap to the main thread for the view. A failed connection, a status other than 200 or data
 * that doesn't decode leaves the view as it was.
 */
package com.belnotro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one picture from its URL on a worker thread and shows it in the given ImageView.
 */
public class NormalLoadPictrue {

    /**
     * Tied to the main looper so setImageBitmap runs on the UI thread, where views must be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void getPicture(final String uri, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(uri);
                // Null covers every failure in download; nothing is posted then.
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    private Bitmap download(String uri) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            // Any other status, e.g. 404, skips decoding and falls through to return null.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                // decodeStream gives null for data that is not an image. The return value is
                // computed before the finally block runs, so the stream is closed only after
                // decoding.
                return BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
