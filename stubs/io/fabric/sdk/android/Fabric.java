package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash-reporting service's starter, which no registry here serves: with()
 * takes the kits and starts nothing, so no crash leaves the device.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
