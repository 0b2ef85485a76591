// Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker or info window. It
// keeps what it was made from (a view, a bitmap or a drawable resource); nothing is drawn here.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class BitmapDescriptor {

    View view;
    Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(View view, Bitmap bitmap, int resourceId) {
        this.view = view;
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        view = null;
    }

    /** The view that shows this picture inside a map view (used for info windows). */
    View toView(Context context) {
        if (view != null && view.getParent() == null) {
            return view;
        }
        ImageView image = new ImageView(context);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else if (resourceId != 0) {
            image.setImageResource(resourceId);
        }
        return image;
    }
}
