// Stand-in for the AprilBrother beacon SDK's BeaconManager. There is no beacon radio here: the
// beacons in range are the ones a test gives with setBeaconsInRange. Each connected manager then
// reports, on the main thread: for each monitored region, onEnteredRegion with its beacons when
// they appear and onExitedRegion when none is left; for each ranged region, onBeaconsDiscovered
// with its beacons. Starting to range reports the beacons already in range at once.
package com.aprilbrother.aprilbrothersdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BeaconManager {

    private static final List<WeakReference<BeaconManager>> connected =
            new ArrayList<WeakReference<BeaconManager>>();
    private static List<Beacon> inRange = Collections.emptyList();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Region> monitored = new ArrayList<Region>();
    private final List<Region> entered = new ArrayList<Region>();
    private final List<Region> ranged = new ArrayList<Region>();
    private MonitoringListener monitoringListener;
    private RangingListener rangingListener;

    /**
     * The context argument is ignored in this stub, unlike the SDK, whose manager keeps the
     * context so that connect can bind to its beacon scanning service.
     */
    public BeaconManager(Context context) {
    }

    /**
     * Replaces the beacons in range of this device and reports the change to every connected
     * manager.
     */
    public static void setBeaconsInRange(List<Beacon> beacons) {
        List<BeaconManager> managers = new ArrayList<BeaconManager>();
        synchronized (connected) {
            inRange = Collections.unmodifiableList(new ArrayList<Beacon>(beacons));
            for (WeakReference<BeaconManager> ref : connected) {
                if (ref.get() != null) {
                    managers.add(ref.get());
                }
            }
        }
        for (final BeaconManager m : managers) {
            m.handler.post(new Runnable() {
                @Override
                public void run() {
                    m.report();
                }
            });
        }
    }

    public void connect(final ServiceReadyCallback callback) {
        synchronized (connected) {
            connected.add(new WeakReference<BeaconManager>(this));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onServiceReady();
            }
        });
    }

    public void setMonitoringListener(MonitoringListener listener) {
        monitoringListener = listener;
    }

    public void setRangingListener(RangingListener listener) {
        rangingListener = listener;
    }

    public void startMonitoring(Region region) throws RemoteException {
        if (!monitored.contains(region)) {
            monitored.add(region);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
    }

    public void startRanging(final Region region) throws RemoteException {
        if (!ranged.contains(region)) {
            ranged.add(region);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ranged.contains(region) && rangingListener != null) {
                    rangingListener.onBeaconsDiscovered(region, beaconsIn(region));
                }
            }
        });
    }

    public void stopRanging(Region region) throws RemoteException {
        ranged.remove(region);
    }

    public void stopMonitoring(Region region) throws RemoteException {
        monitored.remove(region);
        entered.remove(region);
    }

    public void disconnect() {
        synchronized (connected) {
            for (int i = connected.size() - 1; i >= 0; i--) {
                if (connected.get(i).get() == null || connected.get(i).get() == this) {
                    connected.remove(i);
                }
            }
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        List<Region> rangedBefore = new ArrayList<Region>(ranged);
        for (Region region : new ArrayList<Region>(monitored)) {
            List<Beacon> beacons = beaconsIn(region);
            if (!beacons.isEmpty() && !entered.contains(region)) {
                entered.add(region);
                if (monitoringListener != null) {
                    monitoringListener.onEnteredRegion(region, beacons);
                }
            } else if (beacons.isEmpty() && entered.remove(region)) {
                if (monitoringListener != null) {
                    monitoringListener.onExitedRegion(region);
                }
            }
        }
        for (Region region : rangedBefore) {
            if (ranged.contains(region) && rangingListener != null) {
                rangingListener.onBeaconsDiscovered(region, beaconsIn(region));
            }
        }
    }

    private static List<Beacon> beaconsIn(Region region) {
        List<Beacon> found = new ArrayList<Beacon>();
        synchronized (connected) {
            for (Beacon b : inRange) {
                if (region.contains(b)) {
                    found.add(b);
                }
            }
        }
        return found;
    }

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface MonitoringListener {
        void onEnteredRegion(Region region, List<Beacon> beacons);

        void onExitedRegion(Region region);
    }

    public interface RangingListener {
        void onBeaconsDiscovered(Region region, List<Beacon> beacons);
    }
}
