// Stand-in for the carousel library's snap listener: when scrolling stops with no item exactly at
// the centre, it scrolls the nearest one there; once an item rests at the centre it calls
// loadImage(), the hook for work to do on the settled item.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;

public abstract class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(manager instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager carousel = (CarouselLayoutManager) manager;
        int center = carousel.getCenterItemPosition();
        if (center == CarouselLayoutManager.INVALID_POSITION) {
            return;
        }
        int distance = carousel.offsetToCenter(center);
        if (distance != 0) {
            if (carousel.canScrollHorizontally()) {
                recyclerView.smoothScrollBy(distance, 0);
            } else {
                recyclerView.smoothScrollBy(0, distance);
            }
        } else {
            loadImage();
        }
    }

    protected abstract void loadImage();
}
