/*
 * Replaces the Gallery's fling with a single simulated arrow-key press, so each fling moves one
 * item in the direction of the fling.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that moves one item per fling.
 */
@SuppressWarnings("deprecation")
public class GalleryView extends Gallery {

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A drag that ends right of where it began pulls the content right, so DPAD_LEFT moves to
        // the previous item; if either event is null, it falls back to moving right.
        boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
        onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        // Reports the fling as handled so the base Gallery's own fling scrolling does not run.
        return true;
    }
}
