// Stand-in for the Baidu search SDK's BikingRouteResult: the answer type of a search kind the
// callers never start; it only appears in OnGetRoutePlanResultListener.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {

    BikingRouteResult(ERRORNO error) {
        super(error);
    }
}
