// Stand-in for the Baidu search SDK's IndoorRouteResult: the answer type of a search kind the
// callers never start; it only appears in OnGetRoutePlanResultListener.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {

    IndoorRouteResult(ERRORNO error) {
        super(error);
    }
}
