// Stand-in for the Baidu map SDK's BaiduMapNavigation: hands navigation to the map app. No map
// app is installed here, so it answers as the SDK does then: it throws
// BaiduMapAppNotSupportNaviException and the caller's own install branch runs.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("no map app is installed to navigate from "
                + option.startName + " to " + option.endName);
    }
}
