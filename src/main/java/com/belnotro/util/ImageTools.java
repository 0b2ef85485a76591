/*
 * Scales a bitmap to an exact size with one matrix.
 */
package com.belnotro.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers.
 */
public class ImageTools {

    /**
     * A copy of bitmap scaled to width x height.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The float cast avoids integer division (100 / 200 would give 0). Each axis gets its own
        // factor, so the aspect ratio is not kept: 200x100 to 100x100 gives 0.5 and 1.0.
        float scaleWidth = ((float) width / w);
        float scaleHeight = ((float) height / h);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}
