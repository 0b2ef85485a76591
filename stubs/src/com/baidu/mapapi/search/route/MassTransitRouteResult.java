// Stand-in for the Baidu search SDK's MassTransitRouteResult: the answer type of a search kind the
// callers never start; it only appears in OnGetRoutePlanResultListener.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {

    MassTransitRouteResult(ERRORNO error) {
        super(error);
    }
}
