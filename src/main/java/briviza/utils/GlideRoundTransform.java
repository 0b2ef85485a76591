/*
 * Works as a Glide transformation: it paints the whole picture, at its own size, through a shader
 * into a rounded rectangle in a pooled or new bitmap. The corner radius is set once from the
 * system display density. The fixed ID feeds the disk cache key, and equals and hashCode make
 * every instance count as the same transformation.
 */
package briviza.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds a picture's corners (4 dp).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "briviza.utils.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform() {
        // System resources give the density without a context; at density 3 the radius is 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * 4;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output has the input's exact size, so the shader below lines up pixel for pixel.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        // Pixels outside the rounded corners are not drawn; in a newly created bitmap they stay
        // transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Every instance counts as equal, since each computes its radius the same way.
        return o instanceof GlideRoundTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
