/*
 * Moves a header, a content view and a footer up and down together as one column, by the current
 * pull offset. dispatchTouchEvent turns each vertical finger move into pullDownY or pullUpY and
 * into a state, then calls requestLayout. onLayout then places all three views at that offset,
 * using the sizes onMeasure gave them. ensureViews must pick the three views before any of this
 * runs, so each entry point calls it first. A release past the threshold calls a subclass's
 * notifyRefresh or notifyLoadMore, and the listener later calls refreshFinish or loadmoreFinish to
 * bring the offset back to 0.
 */
package com.quanotec.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * The pulling shared by the pull-to-refresh layouts. The layout holds one content view (a
 * Pullable, or any list or other view); when the layout file gives three children they are taken
 * as header, content and footer, otherwise a header and a footer are made here. Pulling the
 * content down while it is at its top shows the header; let go past the header's height it starts
 * refreshing. Pulling up while the content is at its end shows the footer; let go past the
 * footer's height it starts loading. refreshFinish and loadmoreFinish put the layout back.
 */
abstract class PullToRefreshBase extends ViewGroup {
    /**
     * Results passed to refreshFinish and loadmoreFinish; any value other than SUCCEED shows the
     * failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Pull states. changeState updates the header texts only for headers made here, and DONE
     * changes no text, so the result text stays until the next state change.
     */
    static final int INIT = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;
    static final int RELEASE_TO_LOAD = 3;
    static final int LOADING = 4;
    static final int DONE = 5;

    /** How much of a finger movement moves the content. */
    private static final float RATIO = 2f;

    private int state = INIT;
    /**
     * Y of the previous event, so that each move adds only its own delta.
     */
    private float lastY;
    /**
     * pullDownY is never negative and pullUpY never positive; each move branch zeroes the other
     * one, so after a move at most one of them is nonzero.
     */
    private float pullDownY = 0;
    private float pullUpY = 0;
    /**
     * Reset on every ACTION_DOWN and cleared by a second finger. They only block starting a pull;
     * an offset already shown keeps following the finger.
     */
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    private boolean isPulling = false;

    private View refreshView;
    private View pullableView;
    private View loadmoreView;
    /**
     * True only when the header and footer are TextViews made here; the TextView casts elsewhere
     * depend on it.
     */
    private boolean ownHeaders = false;

    PullToRefreshBase(Context context) {
        super(context);
    }

    PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    abstract void notifyRefresh();

    abstract void notifyLoadMore();

    /**
     * Ends a refresh: result 0 (SUCCEED) or 1 (FAIL) is shown and the header is hidden again.
     */
    public void refreshFinish(int refreshResult) {
        if (ownHeaders) {
            ((TextView) refreshView).setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        }
        // Zeroing the offset and requesting layout slides the header out of view above the
        // content.
        pullDownY = 0;
        changeState(DONE);
        requestLayout();
    }

    /**
     * Ends a load: result 0 (SUCCEED) or 1 (FAIL) is shown and the footer is hidden again.
     */
    public void loadmoreFinish(int loadResult) {
        if (ownHeaders) {
            ((TextView) loadmoreView).setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
        }
        pullUpY = 0;
        changeState(DONE);
        requestLayout();
    }

    private void changeState(int to) {
        state = to;
        if (!ownHeaders) {
            return;
        }
        switch (state) {
            case INIT:
                ((TextView) refreshView).setText("下拉刷新");
                ((TextView) loadmoreView).setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                ((TextView) refreshView).setText("释放立即刷新");
                break;
            case REFRESHING:
                ((TextView) refreshView).setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                ((TextView) loadmoreView).setText("释放立即加载");
                break;
            case LOADING:
                ((TextView) loadmoreView).setText("正在加载...");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    /**
     * Idempotent once content is found. With no children nothing is set, and the next call tries
     * again.
     */
    private void ensureViews() {
        if (pullableView != null) {
            return;
        }
        if (getChildCount() >= 3) {
            refreshView = getChildAt(0);
            pullableView = getChildAt(1);
            loadmoreView = getChildAt(2);
        } else if (getChildCount() > 0) {
            // With fewer than three children, child 0 is the content.
            pullableView = getChildAt(0);
            refreshView = makeHeader("下拉刷新");
            loadmoreView = makeHeader("上拉加载更多");
            // The header goes in at index 0 and the footer at the end, matching the header,
            // content, footer order of the three-child case.
            addView(refreshView, 0);
            addView(loadmoreView);
            ownHeaders = true;
        }
    }

    private TextView makeHeader(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff666666);
        // 60dp in pixels; at a density of 2 this is 120 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return textView;
    }

    /**
     * Used both as the release threshold and as the resting offset while refreshing. It falls back
     * to 60dp until the header has been measured.
     */
    private float refreshDist() {
        return refreshView != null && refreshView.getMeasuredHeight() > 0 ? refreshView.getMeasuredHeight() : dp(60);
    }

    private float loadmoreDist() {
        return loadmoreView != null && loadmoreView.getMeasuredHeight() > 0 ? loadmoreView.getMeasuredHeight() : dp(60);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private boolean contentCanPullDown() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullDown();
        }
        if (pullableView instanceof AbsListView) {
            AbsListView list = (AbsListView) pullableView;
            // An empty list counts as being at its top, so it can always be pulled.
            if (list.getCount() == 0) {
                return true;
            }
            // At the top means row 0 is shown and its top is not above the list's top padding.
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0) != null
                    && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        return pullableView == null || pullableView.getScrollY() <= 0;
    }

    private boolean contentCanPullUp() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullUp();
        }
        if (pullableView instanceof AbsListView) {
            AbsListView list = (AbsListView) pullableView;
            if (list.getCount() == 0) {
                return true;
            }
            // getChildAt counts only visible rows, so the index is the last position minus the
            // first; positions 10 to 14 give child 4.
            View last = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
            return list.getLastVisiblePosition() == list.getCount() - 1 && last != null
                    && last.getBottom() <= list.getMeasuredHeight() - list.getPaddingBottom();
        }
        // Other containers are at their end once scrolled past the first child's height less their
        // own; an inner height of 1500 and an outer height of 1000 need scrollY of at least 500.
        if (pullableView instanceof ViewGroup && ((ViewGroup) pullableView).getChildCount() > 0) {
            View inner = ((ViewGroup) pullableView).getChildAt(0);
            return pullableView.getScrollY() >= inner.getHeight() - pullableView.getMeasuredHeight();
        }
        // Any other view always counts as being at its end.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs here too, because a touch can arrive on a layout whose children were added in code,
        // where onFinishInflate never ran.
        ensureViews();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                canPullDown = true;
                canPullUp = true;
                isPulling = false;
                break;
            // A second finger stops new pulls from starting until the next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                canPullDown = false;
                canPullUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // An open header keeps following the finger even on upward moves, and max(0) stops
                // it at 0 instead of turning it into a pull up. A new pull down cannot start while
                // loading.
                if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && canPullDown && contentCanPullDown()
                        && state != LOADING)) {
                    // RATIO halves the finger's travel: a 100 px drag opens 50 px. The offset
                    // never exceeds the layout's height.
                    pullDownY = Math.max(0, pullDownY + dy / RATIO);
                    pullUpY = 0;
                    if (pullDownY > getMeasuredHeight()) {
                        pullDownY = getMeasuredHeight();
                    }
                    if (state == REFRESHING) {
                        isPulling = true;
                    }
                } else if (pullUpY < 0 || (dy < 0 && canPullUp && contentCanPullUp() && state != REFRESHING)) {
                    pullUpY = Math.min(0, pullUpY + dy / RATIO);
                    pullDownY = 0;
                    if (pullUpY < -getMeasuredHeight()) {
                        pullUpY = -getMeasuredHeight();
                    }
                    if (state == LOADING) {
                        isPulling = true;
                    }
                } else {
                    break;
                }
                // While refreshing or loading the state is held. Otherwise it follows the
                // threshold: with a 120 px header, an offset of 130 gives RELEASE_TO_REFRESH and
                // 100 gives INIT.
                if (state != REFRESHING && state != LOADING) {
                    if (pullDownY > 0) {
                        changeState(pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT);
                    } else if (pullUpY < 0) {
                        changeState(-pullUpY >= loadmoreDist() ? RELEASE_TO_LOAD : INIT);
                    } else {
                        changeState(INIT);
                    }
                }
                requestLayout();
                if (pullDownY > 0 || pullUpY < 0) {
                    // While an offset is shown, children get the move as a cancel, so the list
                    // does not scroll or click along with the pull.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past the threshold holds the header fully open at its height, then
                // notifies. A release during a refresh or a load snaps back to that height. Any
                // other release closes the offset.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    pullDownY = refreshDist();
                    requestLayout();
                    notifyRefresh();
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    pullUpY = -loadmoreDist();
                    requestLayout();
                    notifyLoadMore();
                } else if (state == REFRESHING) {
                    if (pullDownY != refreshDist()) {
                        pullDownY = refreshDist();
                        requestLayout();
                    }
                } else if (state == LOADING) {
                    if (pullUpY != -loadmoreDist()) {
                        pullUpY = -loadmoreDist();
                        requestLayout();
                    }
                } else if (pullDownY != 0 || pullUpY != 0) {
                    pullDownY = 0;
                    pullUpY = 0;
                    changeState(INIT);
                    requestLayout();
                }
                break;
            default:
                break;
        }
        // Children always see the event, possibly turned into a cancel. Returning true keeps the
        // rest of the gesture coming to this layout.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureViews();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (pullableView != null) {
            // The first measure only learns the content's size, which is used when a spec is
            // UNSPECIFIED. The content is then measured again at exactly the layout's size.
            measureChild(pullableView, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                height = pullableView.getMeasuredHeight();
            }
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = pullableView.getMeasuredWidth();
            }
        }
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (pullableView != null) {
            pullableView.measure(childWidth, childHeight);
        }
        int headerSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (refreshView != null) {
            measureHeader(refreshView, childWidth, headerSpec);
        }
        if (loadmoreView != null) {
            measureHeader(loadmoreView, childWidth, headerSpec);
        }
        setMeasuredDimension(width, height);
    }

    private void measureHeader(View header, int widthSpec, int unspecified) {
        LayoutParams lp = header.getLayoutParams();
        // A positive height, such as the 60dp of headers made here, is used exactly. MATCH_PARENT
        // and WRAP_CONTENT are negative, so they let the header size itself.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified;
        header.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureViews();
        // With a 120 px header and pullDownY of 50, the header spans -70 to 50 and the content
        // starts at 50. A pullUpY of -80 lifts the content and footer by 80.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        if (refreshView != null) {
            refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        }
        if (pullableView != null) {
            pullableView.layout(0, offset, width, offset + pullableView.getMeasuredHeight());
        }
        // The footer sits just below the content, so placing it needs the content's measured
        // height.
        if (loadmoreView != null && pullableView != null) {
            int top = offset + pullableView.getMeasuredHeight();
            loadmoreView.layout(0, top, width, top + loadmoreView.getMeasuredHeight());
        }
    }
}
