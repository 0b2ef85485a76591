// Stand-in for the tab layout library's tab description: the title and the icons a
// CommonTabLayout tab shows when selected and when not.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
