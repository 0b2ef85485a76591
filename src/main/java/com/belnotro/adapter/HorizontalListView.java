/*
 * Lays out every adapter row side by side in one strip and scrolls by shifting the rows'
 * positions. Touches go to a GestureDetector, whose drag and fling handlers move mNextX or start
 * the Scroller and then request layout. onLayout clamps mNextX into 0..mMaxX, commits it to
 * mCurrentX, places each row, and posts another layout while an animation is still running. The
 * data observer either flags a change or resets state, so the next layout rebuilds the children.
 * The scroll fields are updated inside methods or blocks synchronized on the view.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its rows side by side and scrolls sideways by drag and fling. Tapping a row
 * reports it to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Horizontal offset in pixels applied at the last layout; rows are drawn shifted left by this
     * amount.
     */
    private int mCurrentX;
    /**
     * Target offset for the next layout. Drags, flings and scrollTo move it, and onLayout clamps
     * it.
     */
    private int mNextX;
    /**
     * Largest allowed offset, equal to the strip's total width minus the view's inner width; it
     * stays unbounded until the first layout measures the rows.
     */
    private int mMaxX = Integer.MAX_VALUE;
    private Scroller mScroller;
    private GestureDetector mGesture;
    private OnItemSelectedListener mOnItemSelected;
    private OnItemClickListener mOnItemClicked;
    /**
     * Set by the data observer and consumed in onLayout, which then rebuilds the rows while
     * keeping the scroll offset.
     */
    private boolean mDataChanged = false;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                mDataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data discards both the rows and the offset, unlike onChanged, which
            // keeps the offset.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Zeroes both offsets and replaces the Scroller and the GestureDetector, so any running fling
     * is dropped.
     */
    private synchronized void initView() {
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller = new Scroller(getContext());
        mGesture = new GestureDetector(getContext(), mOnGesture);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClicked = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer is detached from the old adapter so that adapter's changes no longer
        // trigger a relayout here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Starts over at offset 0 with no children; onLayout recreates the rows from the new
        // adapter.
        reset();
    }

    private synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only when the parent does not fix the height. The height becomes the tallest row
        // plus vertical padding, capped by an AT_MOST limit. For example, rows 80 and 120 px tall
        // with 8 px padding top and bottom under AT_MOST 100 give min(136, 100) = 100.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null
                && mAdapter.getCount() > 0) {
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureRow(child, getMeasuredWidth(), 0, MeasureSpec.UNSPECIFIED);
                tallest = Math.max(tallest, child.getMeasuredHeight());
            }
            // Before the first layout there are no children, so the first adapter row is built
            // only to measure its height.
            if (tallest == 0) {
                View first = mAdapter.getView(0, null, this);
                measureRow(first, getMeasuredWidth(), 0, MeasureSpec.UNSPECIFIED);
                tallest = first.getMeasuredHeight();
            }
            int height = tallest + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // After a data change the rows are rebuilt but the old offset is kept, so the list holds
        // its scroll position; mNextX is assigned after initView has zeroed it.
        if (mDataChanged) {
            int oldCurrentX = mCurrentX;
            initView();
            removeAllViewsInLayout();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }
        // While a fling or a scrollTo animation runs, the Scroller supplies this frame's offset.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Rows are rebuilt when the count differs, including after the data-change branch above
        // has removed them all. Every adapter row is created at once, with no convert view, so the
        // cost grows with the item count.
        if (getChildCount() != mAdapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // A row without layout params takes its own width and the full height.
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        // Inner height, never negative, passed to each row as its height limit.
        int height = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureRow(child, getWidth(), height, MeasureSpec.AT_MOST);
            total += child.getMeasuredWidth();
        }
        // For example, rows totalling 900 px in a 320 px wide view with 10 px padding on each side
        // give mMaxX = 900 - 300 = 600. A strip narrower than the view gives 0, so it does not
        // scroll.
        mMaxX = Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // Clamping at either end also stops any fling, which ends the repost loop below.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        mCurrentX = mNextX;
        // Rows are placed left to right starting at the left padding and shifted left by the
        // offset; an offset of 150 puts the first row at paddingLeft - 150.
        int x = getPaddingLeft() - mCurrentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
        // Each frame of an unfinished animation schedules another layout, which reads the
        // Scroller's next position. The loop ends once the Scroller finishes or is forced to stop.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Derives a row's measure specs from its layout params. A fixed size is exact. MATCH_PARENT
     * width is exact only when the given width is positive. Any other width is unbounded. Height
     * is unbounded in UNSPECIFIED mode, and otherwise either exact or bounded by the given height.
     */
    private static void measureRow(View child, int width, int height, int heightMode) {
        LayoutParams lp = child.getLayoutParams();
        int widthSpec;
        if (lp != null && lp.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else if (lp != null && lp.width == LayoutParams.MATCH_PARENT && width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (lp != null && lp.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Scrolls so that x pixels of the row strip lie left of the view.
     */
    public synchronized void scrollTo(int x) {
        // Animates from the pending offset to x; onLayout applies each step and clamps the result
        // into 0..mMaxX.
        mScroller.startScroll(mNextX, 0, x - mNextX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector receives every event, including events a child consumed, so rows
        // with their own click handling still let the strip drag.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling where it is.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            synchronized (HorizontalListView.this) {
                // Velocity is negated because a leftward fling, with negative velocityX, should
                // increase the offset; the bounds 0..mMaxX keep the fling inside the strip.
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // content follows the finger; onLayout clamps the result.
                mNextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Rect viewRect = new Rect();
            // Child bounds and the tap share this view's coordinates. The first row hit receives
            // both the click and the selection callbacks, and a tap outside every row reports
            // nothing.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                viewRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                    if (mOnItemClicked != null) {
                        mOnItemClicked.onItemClick(HorizontalListView.this, child, i, mAdapter.getItemId(i));
                    }
                    if (mOnItemSelected != null) {
                        mOnItemSelected.onItemSelected(HorizontalListView.this, child, i, mAdapter.getItemId(i));
                    }
                    break;
                }
            }
            return true;
        }
    };
}
