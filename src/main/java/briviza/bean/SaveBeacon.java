/*
 * Pairs a Beacon from the imported beacon SDK with a long time value, through plain getters and
 * setters that do no checks.
 */
package briviza.bean;

import com.aprilbrother.aprilbrothersdk.Beacon;

public class SaveBeacon {

    private Beacon beacon;
    private long time;

    public Beacon getBeacon() {
        return beacon;
    }

    public void setBeacon(Beacon beacon) {
        this.beacon = beacon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
