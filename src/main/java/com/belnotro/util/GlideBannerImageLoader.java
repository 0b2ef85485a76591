package com.belnotro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import briviza.utils.GlideUtils;

/**
 * Loads each banner page's picture with Glide; path is the image URL the caller put in the
 * banner's image list. A page whose picture doesn't come shows the app's placeholder, as its
 * other pictures do, so the page's title reads.
 */
public class GlideBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).apply(GlideUtils.options).into(imageView);
    }
}
