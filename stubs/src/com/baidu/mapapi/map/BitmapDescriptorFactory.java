// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes BitmapDescriptors from a view,
// a bitmap or a drawable resource.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        return view == null ? null : new BitmapDescriptor(view, null, 0);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(null, bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, null, resourceId);
    }
}
