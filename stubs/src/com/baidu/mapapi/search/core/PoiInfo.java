// Stand-in for the Baidu search SDK's PoiInfo: a named place found near a point.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
}
