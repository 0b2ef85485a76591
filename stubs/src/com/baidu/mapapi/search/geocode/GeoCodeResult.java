// Stand-in for the Baidu search SDK's GeoCodeResult: the answer type of an address search, which
// the callers never start; it only appears in OnGetGeoCoderResultListener.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
