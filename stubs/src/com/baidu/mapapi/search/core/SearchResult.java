// Stand-in for the Baidu search SDK's SearchResult: the error state every search answer carries.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }
}
