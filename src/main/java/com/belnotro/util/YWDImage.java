package com.belnotro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.gov.misaza.zhwh.R;

/**
 * A picture request. A web picture's URL gets the image service's size suffix
 * ("@{w}w_{h}h_{mode}e_{quality}q.jpg", a 0 side left out); local paths load as they are. into()
 * loads it with Glide.
 */
public class YWDImage {

    private final Context context;
    private final String url;
    private final boolean whole;

    private YWDImage(Context context, String url, boolean whole) {
        this.context = context;
        this.url = url;
        this.whole = whole;
    }

    /**
     * width x height picture; mode is the service's edge mode, quality 1-100; whole shows the
     * whole picture (fit) instead of cropping it to the view.
     */
    public static YWDImage Create(Context context, String url, int width, int height, int mode, int quality,
                                  boolean whole) {
        String suffix = "@" + sides(width, height) + mode + "e_" + quality + "q.jpg";
        return new YWDImage(context, withSuffix(url, suffix), whole);
    }

    /**
     * width x height picture at the given quality.
     */
    public static YWDImage Create(Context context, String url, int width, int height, int quality) {
        String suffix = "@" + sides(width, height) + quality + "q.jpg";
        return new YWDImage(context, withSuffix(url, suffix), false);
    }

    /**
     * A picture width pixels wide; ext is added to the size part of the suffix.
     */
    public static YWDImage Create(Context context, String url, int width, String ext) {
        String suffix = "@" + width + "w" + (ext == null ? "" : ext) + ".jpg";
        return new YWDImage(context, withSuffix(url, suffix), false);
    }

    public void into(ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loading_1)
                .error(R.drawable.no_pic);
        options = whole ? options.fitCenter() : options.centerCrop();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    private static String sides(int width, int height) {
        String s = "";
        if (width > 0) {
            s += width + "w_";
        }
        if (height > 0) {
            s += height + "h_";
        }
        return s;
    }

    private static String withSuffix(String url, String suffix) {
        if (url == null) {
            return "";
        }
        if ((url.startsWith("http://") || url.startsWith("https://")) && !url.contains("@")) {
            return url + suffix;
        }
        return url;
    }
}
