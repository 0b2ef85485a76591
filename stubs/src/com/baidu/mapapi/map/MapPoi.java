// Stand-in for the Baidu map SDK's MapPoi: a named point of the base map. The stand-in map has no
// base map, so none is ever reported; the type is here for the listeners that declare it.
package com.baidu.mapapi.map;

public class MapPoi {

    MapPoi() {
    }
}
