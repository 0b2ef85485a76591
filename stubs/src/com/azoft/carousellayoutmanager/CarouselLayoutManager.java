// Stand-in for the carousel layout manager library: lays items of one size in a row (or column)
// around the centre of the RecyclerView, up to maxVisibleItems on each side of the centre item,
// the centre one drawn on top. With circleLayout the items repeat endlessly in both directions.
// Scrolling moves the row; each time another item reaches the centre the selection listeners hear
// its adapter position. A PostLayoutListener may transform each child by its distance (in items)
// from the centre.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int INVALID_POSITION = -1;

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final int orientation;
    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private int itemWidth;
    private int itemHeight;
    private float scroll;
    private int centerItem = INVALID_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public int getCenterItemPosition() {
        int count = getItemCount();
        if (count == 0 || itemSize() == 0) {
            return INVALID_POSITION;
        }
        int index = Math.round(scroll / itemSize());
        return circleLayout ? mod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    /** Pixels the row must move so that the item at adapterPosition sits at the centre. */
    int offsetToCenter(int adapterPosition) {
        float target = adapterPosition * itemSize();
        if (circleLayout) {
            float cycle = getItemCount() * itemSize();
            target += Math.round((scroll - target) / cycle) * cycle;
        }
        return Math.round(target - scroll);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scroll = 0;
            notifyCenter();
            return;
        }
        if (itemWidth == 0) {
            View probe = recycler.getViewForPosition(0);
            addView(probe);
            measureChildWithMargins(probe, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(probe);
            itemHeight = getDecoratedMeasuredHeight(probe);
            removeAndRecycleView(probe, recycler);
        }
        if (!circleLayout) {
            scroll = Math.max(0, Math.min(scroll, (state.getItemCount() - 1) * itemSize()));
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    /**
     * The library throws IllegalArgumentException for a negative position; this stub has no check,
     * so a negative position gives a negative scroll, which the next onLayoutChildren clamps to 0
     * unless circleLayout is on.
     */
    @Override
    public void scrollToPosition(int position) {
        scroll = position * itemSize();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int distance = offsetToCenter(position);
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int count = getItemCount();
        if (count == 0 || itemSize() == 0) {
            return 0;
        }
        float next = scroll + delta;
        if (!circleLayout) {
            next = Math.max(0, Math.min(next, (count - 1) * itemSize()));
        }
        int consumed = Math.round(next - scroll);
        scroll = next;
        fill(recycler);
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int size = itemSize();
        int centerIndex = Math.round(scroll / size);
        // Nearest first, so that an item a short circle would show twice keeps the copy nearest
        // the centre (the centre one itself); then laid out farthest first, so the centre is on top.
        List<Integer> indexes = new ArrayList<>();
        Set<Integer> placed = new HashSet<>();
        for (int distance = 0; distance <= maxVisibleItems; distance++) {
            for (int side = -1; side <= 1; side += 2) {
                int index = centerIndex + side * distance;
                int position = circleLayout ? mod(index, count) : index;
                if (position >= 0 && position < count && placed.add(position)) {
                    indexes.add(index);
                }
            }
        }
        for (int i = indexes.size() - 1; i >= 0; i--) {
            int index = indexes.get(i);
            View child = recycler.getViewForPosition(circleLayout ? mod(index, count) : index);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            float diff = (index * size - scroll) / size;
            int shift = Math.round(diff * size);
            int left = (getWidth() - itemWidth) / 2;
            int top = (getHeight() - itemHeight) / 2;
            if (orientation == HORIZONTAL) {
                left += shift;
            } else {
                top += shift;
            }
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, diff, orientation);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
        notifyCenter();
    }

    private void notifyCenter() {
        int center = getCenterItemPosition();
        if (center != centerItem) {
            centerItem = center;
            for (OnCenterItemSelectionListener listener : selectionListeners) {
                listener.onCenterItemChanged(center);
            }
        }
    }

    private int itemSize() {
        return orientation == HORIZONTAL ? itemWidth : itemHeight;
    }

    private static int mod(int value, int count) {
        return ((value % count) + count) % count;
    }
}
