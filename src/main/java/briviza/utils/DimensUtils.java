package briviza.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions.
 */
public class DimensUtils {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
