// Stand-in for the SwipeToLoadLayout library's layout: hosts its target child (the child with id
// "swipe_target", else the first child). Pulling the target down at its top past the trigger
// distance calls onRefresh; pulling it up at its end calls onLoadMore. setRefreshing(true) and
// setLoadingMore(true) call the listeners too; passing false ends the state and settles the target.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library, which moves a refresh header and a load-more footer along with the target
 * and reads its style and trigger offsets from XML attributes, this stub shows neither view,
 * passes its attributes on only to FrameLayout and just shifts the target, with the trigger fixed
 * at 64 dp.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private float pull;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            showPull(triggerDistance);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (!loadingMore) {
            showPull(0);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            showPull(-triggerDistance);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (!refreshing) {
            showPull(0);
        }
    }

    private View target() {
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View found = id != 0 ? findViewById(id) : null;
        return found != null ? found : getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void showPull(float distance) {
        View target = target();
        if (target != null) {
            target.setTranslationY(distance);
        }
    }

    private boolean canPull(float dy) {
        View target = target();
        if (target == null || refreshing || loadingMore) {
            return false;
        }
        if (dy > 0) {
            return refreshListener != null && !target.canScrollVertically(-1);
        }
        return loadMoreListener != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                }
                if (dragging) {
                    pull = dy / 2;
                    showPull(pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                showPull(0);
                if (wasDragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pull >= triggerDistance) {
                        setRefreshing(true);
                    } else if (pull <= -triggerDistance) {
                        setLoadingMore(true);
                    }
                }
                pull = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
