// Stand-in for the SwipeToLoadLayout library's refresh callback: called when the user pulls the
// list down past the trigger distance, or when the code turns refreshing on.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
