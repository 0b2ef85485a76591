package briviza.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * Whether the phone has Bluetooth and whether it is on.
 */
public class MyBluetoothManager {

    public static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
