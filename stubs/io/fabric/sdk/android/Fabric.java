// Stand-in for Fabric's start-up call, which no reachable registry serves: it starts no crash
// reporting and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;
import com.crashlytics.android.Crashlytics;

public class Fabric {
    /**
     * The real with takes Kit varargs and returns Fabric.
     */
    public static void with(Context context, Crashlytics kit) {
    }
}
