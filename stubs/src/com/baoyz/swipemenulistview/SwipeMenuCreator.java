// Stand-in for the swipe-menu list library's creator: fills the menu that each row reveals.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
