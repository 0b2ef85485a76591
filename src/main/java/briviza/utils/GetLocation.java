/*
 * locStart stops any earlier client, builds a new one asking for a GPS-enabled position every
 * second in bd09ll coordinates, and registers one listener that sorts each result with isFix. The
 * application object is captured at start. The callback reads the listener field on each result,
 * so getLocationCallback can swap the listener at any time. locStop stops the client and drops it.
 */
package briviza.utils;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnotro.util.YWDApplication;

/**
 * Runs the location client and keeps each fix in YWDApplication (setLat/setLon), then tells the
 * listener: locationSuccess after a fix is stored, locationFaile when the client has no fix.
 * It keeps reporting until locStop.
 */
public class GetLocation {

    private final Context context;
    private LocationClient locationClient;
    /**
     * May stay null; fixes are still stored then, just not reported.
     */
    private getLocationListener listener;

    public GetLocation(Context context) {
        this.context = context;
    }

    public void getLocationCallback(getLocationListener listener) {
        this.listener = listener;
    }

    public void locStart(Activity activity) {
        final YWDApplication app = (YWDApplication) activity.getApplication();
        // Stopping first leaves only one client reporting when locStart is called twice.
        locStop();
        // The client is built from the constructor's context; the activity only supplies the
        // application.
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Milliseconds between repeated requests.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null result and a non-fix type both count as failure, and the stored
                // coordinates keep the last fix.
                if (location == null || !isFix(location.getLocType())) {
                    if (listener != null) {
                        listener.locationFaile();
                    }
                    return;
                }
                // Stored before the listener runs, so locationSuccess can read the new position
                // from the application.
                app.setLat(location.getLatitude());
                app.setLon(location.getLongitude());
                if (listener != null) {
                    listener.locationSuccess();
                }
            }
        });
        locationClient.start();
    }

    /** Whether the location client's result type is a position fix rather than a failure. */
    public static boolean isFix(int locType) {
        // Any other type, such as the client's error codes, counts as no fix.
        return locType == BDLocation.TypeGpsLocation
                || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation
                || locType == BDLocation.TypeCacheLocation;
    }

    public void locStop() {
        if (locationClient != null) {
            locationClient.stop();
            // Nulled so that calling locStop again does nothing.
            locationClient = null;
        }
    }

    public interface getLocationListener {
        void locationSuccess();

        void locationFaile();
    }
}
