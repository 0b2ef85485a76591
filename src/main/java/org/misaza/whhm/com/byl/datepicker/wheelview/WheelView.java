/*
 * Keeps a vertical LinearLayout of seven item views centred on currentItem and draws it shifted by
 * scrollingOffset, so turning the wheel by less than one item needs no rebuild. Finger moves and
 * Scroller steps both go through doScroll, which folds each whole item height of offset into a new
 * currentItem and then rebuilds the layout. On release, either a fling runs through computeScroll
 * or justify rolls the wheel to rest; when a fling ends, computeScroll calls justify as well.
 * itemHeight is read from the first child on each layout pass, and touches are ignored until it is
 * non-zero.
 */
package org.misaza.whhm.com.byl.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import org.misaza.whhm.com.byl.datepicker.wheelview.adapter.WheelViewAdapter;

/**
 * 功能描述：滚轮控件。
 * A vertical wheel of the items its WheelViewAdapter gives: the current item sits in the middle
 * between two lines, a drag or fling turns the wheel, and it always comes to rest on an item.
 * Places outside the adapter's range are drawn with its empty item.
 */
public class WheelView extends View {
    /**
     * Sets the wrapped height (itemHeight * 5) and the number of views kept on each side (5 / 2 +
     * 1 = 3).
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for the roll-to-rest animation started by justify.
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Zero until layoutItems has measured a child; onTouchEvent returns early while it is zero,
     * which also keeps doScroll's division by itemHeight from seeing zero.
     */
    private int itemHeight = 0;
    /**
     * How far the items are drawn below their resting place, in pixels; always less than one
     * item height.
     */
    private int scrollingOffset = 0;
    private LinearLayout itemsLayout;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * The Scroller's y at the previous step; both fling and justify start at y = 0, so it is reset
     * to 0 before each one and computeScroll passes on only the change since the last frame.
     */
    private int lastScrollY;
    private float lastTouchY;
    private Paint linePaint;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint = new Paint();
        linePaint.setColor(0xffe43d2a);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Clamps the current item into the new adapter's range; an adapter with no items gives 0.
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        buildItems();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item at once; an index outside the adapter's range is ignored.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        // Stops a running fling or justify; otherwise computeScroll would keep shifting away from
        // the item just set.
        scroller.forceFinished(true);
        currentItem = index;
        scrollingOffset = 0;
        buildItems();
        layoutItems(getWidth());
        invalidate();
    }

    /**
     * Fills itemsLayout with the current item and enough items on each side to cover the wheel
     * while it turns by up to one item.
     */
    private void buildItems() {
        itemsLayout.removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // With 5 visible items, half is 3, so the views cover currentItem-3 to currentItem+3
        // (seven in all). For currentItem 0 that is indices -3 to 3, and the first three become
        // empty items.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item;
            if (i >= 0 && i < viewAdapter.getItemsCount()) {
                // No view is passed in for reuse, so every rebuild asks the adapter for new views.
                item = viewAdapter.getItem(i, null, itemsLayout);
            } else {
                item = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            itemsLayout.addView(item);
        }
    }

    private void layoutItems(int width) {
        // A width of 0 is measured as UNSPECIFIED, letting the items take their natural width for
        // onMeasure's wrap case.
        int widthSpec = MeasureSpec.makeMeasureSpec(width,
                width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        if (itemsLayout.getChildCount() > 0) {
            // Every item is taken to be as tall as the first child.
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        layoutItems(widthMode == MeasureSpec.EXACTLY ? width : 0);
        if (widthMode != MeasureSpec.EXACTLY) {
            // AT_MOST takes the smaller of the limit and the items' natural width; UNSPECIFIED
            // takes the natural width.
            width = widthMode == MeasureSpec.AT_MOST
                    ? Math.min(width, itemsLayout.getMeasuredWidth()) : itemsLayout.getMeasuredWidth();
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight * VISIBLE_ITEMS;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutItems(right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsLayout.getChildCount() == 0) {
            return;
        }
        // Top of the middle slot, where the current item rests and the two lines are drawn.
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // The current item is child 3, so the layout is moved up by 3 item heights to bring it to
        // centerTop. For example, with a height of 200 and an item height of 40, centerTop is 80
        // and the shift is 80 - 120 = -40, putting child 3 at 120 - 40 = 80, then lower by
        // scrollingOffset.
        canvas.translate(0, centerTop + scrollingOffset - (VISIBLE_ITEMS / 2 + 1) * itemHeight);
        itemsLayout.draw(canvas);
        canvas.restore();
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || itemHeight == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                // Keeps an enclosing scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast drops the fraction. lastTouchY is then moved by dy rather than set to
                // the new y, so the dropped part carries into the next move instead of being lost.
                int dy = (int) (event.getY() - lastTouchY);
                doScroll(dy);
                lastTouchY += dy;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollY = 0;
                // Releases slower than 300 px/s do not fling; the wheel just rolls to the nearest
                // item.
                if (Math.abs(velocity) > 300) {
                    // The fling runs with very wide bounds from y = 0; the wheel's ends are
                    // enforced by doScroll, which stops the Scroller when it hits the first or
                    // last item.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /**
     * Turns the wheel by delta pixels (positive shows earlier items). Whole items passed become
     * the new current item; the wheel stops at the first and last item.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int count = viewAdapter.getItemsCount();
        // Integer division truncates toward zero. For example, with an item height of 40, an
        // offset of 95 shifts 2 items back and leaves 15, and an offset of -95 shifts 2 forward
        // and leaves -15, so the remaining offset stays within one item.
        int itemsToShift = scrollingOffset / itemHeight;
        int pos = currentItem - itemsToShift;
        scrollingOffset -= itemsToShift * itemHeight;
        // At the first item, a positive offset would pull the empty space before it into the
        // middle, so the offset is zeroed and any fling is stopped.
        if (pos <= 0) {
            if (pos < 0 || scrollingOffset > 0) {
                scrollingOffset = 0;
                scroller.forceFinished(true);
            }
            pos = 0;
        }
        // The same limit at the last item, where a negative offset would show the empty space
        // after it.
        if (pos >= count - 1) {
            if (pos > count - 1 || scrollingOffset < 0) {
                scrollingOffset = 0;
                scroller.forceFinished(true);
            }
            pos = count - 1;
        }
        // Rebuilds only when the item actually changed; moves within one item only redraw with the
        // new offset.
        if (pos != currentItem) {
            currentItem = pos;
            buildItems();
            layoutItems(getWidth());
        }
    }

    /**
     * Rolls the rest of the way to the nearest item.
     */
    private void justify() {
        if (scrollingOffset == 0) {
            return;
        }
        int distance = -scrollingOffset;
        // Rounds to the nearest slot. For example, with an item height of 40 and an offset of 25,
        // the distance is 15: doScroll brings the offset to 40, which becomes one item shifted
        // with offset 0. An offset of 15 instead rolls back by -15.
        if (scrollingOffset > itemHeight / 2) {
            distance = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2) {
            distance = -itemHeight - scrollingOffset;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // True while a fling or justify animation is still producing positions.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // A fling that ends off-centre is followed by a justify; once a justify finishes, the
            // offset is 0 and justify returns at once.
            if (scroller.isFinished()) {
                justify();
            }
            invalidate();
        }
    }
}
