// Stand-in for the AprilBrother beacon SDK's Beacon: a sighted iBeacon (proximity UUID, major,
// minor). Two sightings of the same UUID/major/minor are equal.
package com.aprilbrother.aprilbrothersdk;

public class Beacon {

    private final String proximityUUID;
    private final int major;
    private final int minor;

    public Beacon(String proximityUUID, int major, int minor) {
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public String getProximityUUID() {
        return proximityUUID;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Beacon)) {
            return false;
        }
        Beacon b = (Beacon) o;
        return proximityUUID.equalsIgnoreCase(b.proximityUUID) && major == b.major && minor == b.minor;
    }

    @Override
    public int hashCode() {
        return (proximityUUID.toUpperCase().hashCode() * 31 + major) * 31 + minor;
    }

    @Override
    public String toString() {
        return proximityUUID + " " + major + "/" + minor;
    }
}
