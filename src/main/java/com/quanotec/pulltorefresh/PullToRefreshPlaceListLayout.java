package com.quanotec.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pull-to-refresh layout around one list (see PullToRefreshBase): pulling down past the header
 * at the top calls onRefresh, pulling up past the footer at the end calls onLoadMore; the listener
 * ends each with refreshFinish or loadmoreFinish.
 */
public class PullToRefreshPlaceListLayout extends PullToRefreshBase {
    private OnRefreshListener mListener;

    public PullToRefreshPlaceListLayout(Context context) {
        super(context);
    }

    public PullToRefreshPlaceListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshPlaceListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    void notifyRefresh() {
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    @Override
    void notifyLoadMore() {
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshPlaceListLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshPlaceListLayout pullToRefreshLayout);
    }
}
