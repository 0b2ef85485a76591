// Stand-in for the SwipeToLoadLayout library's load-more callback: called when the user pulls the
// list up at its end past the trigger distance, or when the code turns loading-more on.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
