// Stand-in for the Baidu search SDK's DrivingRouteResult: the answer of a driving route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class DrivingRouteResult extends SearchResult {

    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines) {
        super(error);
        this.routeLines = routeLines;
    }

    DrivingRouteResult(ERRORNO error) {
        this(error, Collections.<DrivingRouteLine>emptyList());
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
