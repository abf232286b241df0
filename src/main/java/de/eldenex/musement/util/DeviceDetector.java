/*
 * Reports whether this device's Build.MODEL contains the name given at construction, as a
 * case-sensitive substring match.
 */
package de.eldenex.musement.util;

import android.os.Build;

public class DeviceDetector {
    private String deviceName;

    public DeviceDetector(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean detected() {
        String currentDevice = Build.MODEL;
        return currentDevice.contains(deviceName);

    }

}
