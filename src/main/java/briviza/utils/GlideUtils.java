/*
 * Holds shared Glide request option presets: plain, circle and rounded center crops with common
 * loading and error drawables, the shaped ones at high priority, plus a blur preset.
 */
package briviza.utils;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideUtils {
    public static RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.loading_1)
            .error(R.drawable.no_pic);

    public static RequestOptions circle_options = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.loading_1)
            .error(R.drawable.no_pic)
            .priority(Priority.HIGH)
            .transform(new GlideCircleTransform());
    public static RequestOptions round_options = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.loading_1)
            .error(R.drawable.no_pic)
            .priority(Priority.HIGH)
            .transform(new GlideRoundTransform());
    public static RequestOptions blur_options = new RequestOptions()
            .priority(Priority.HIGH);
    static {
        // Static initializers run in source order, so this replaces the field's first value with a
        // blur transformation at high priority.
        blur_options = RequestOptions.bitmapTransform(new BlurTransformation())
                .priority(Priority.HIGH);
    }
}
