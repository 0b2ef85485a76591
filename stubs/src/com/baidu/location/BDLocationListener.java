// Stand-in for the Baidu location SDK's BDLocationListener: receives the fixes of a
// LocationClient. onReceivePoi is a default method because not every implementer declares it.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation location) {
    }
}
