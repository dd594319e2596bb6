// Stand-in for Google Mobile Ads' start-up call, which no reachable registry serves: it contacts
// no ad service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Ignores both arguments.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
