// Stand-in for the carousel library's zoom effect: the centre item is shown at full size and each
// item further away smaller (by a fifth per item, down to half), pulled in toward the centre so the
// shrunk items stay next to each other.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {
    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float distance = Math.abs(itemPositionToCenterDiff);
        float scale = Math.max(0.5f, 1f - 0.2f * distance);
        child.setScaleX(scale);
        child.setScaleY(scale);
        int size = orientation == CarouselLayoutManager.HORIZONTAL ? child.getWidth() : child.getHeight();
        float pull = -Math.signum(itemPositionToCenterDiff) * size * (1f - scale) / 2f;
        if (orientation == CarouselLayoutManager.HORIZONTAL) {
            child.setTranslationX(pull);
            child.setTranslationY(0);
        } else {
            child.setTranslationY(pull);
            child.setTranslationX(0);
        }
    }
}
