// Stand-in for the Baidu search SDK's TransitRouteResult: the answer of a transit route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class TransitRouteResult extends SearchResult {

    private final List<TransitRouteLine> routeLines;

    TransitRouteResult(ERRORNO error, List<TransitRouteLine> routeLines) {
        super(error);
        this.routeLines = routeLines;
    }

    TransitRouteResult(ERRORNO error) {
        this(error, Collections.<TransitRouteLine>emptyList());
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
