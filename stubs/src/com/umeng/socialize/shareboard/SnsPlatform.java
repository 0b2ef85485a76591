// Stand-in for the Umeng share SDK's SnsPlatform: a share board entry, as ShareBoardlistener
// declares it. The stand-in share board does not call that listener, so nothing makes one.
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    SnsPlatform() {
    }
}
