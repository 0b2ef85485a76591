// Stand-in for the Baidu location SDK's LocationClient. There is no location device here: the
// position is the one this machine's setting gives, the system property stub.location as
// "latitude,longitude" or "latitude,longitude,radius" (read at each fix, so a test can set it
// with System.setProperty). Fixes reach the registered listeners on the main thread: one after
// start(), then one per scan span (1000 ms or more) while started. With no position set, or one
// that doesn't parse, the listeners get null, which the callers treat as a failed fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String LOCATION_PROPERTY = "stub.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length < 2 || parts.length > 3) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lon = Double.parseDouble(parts[1].trim());
            float radius = parts.length == 3 ? Float.parseFloat(parts[2].trim()) : 0f;
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                return null;
            }
            return new BDLocation(lat, lon, radius);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
