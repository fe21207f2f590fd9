/*
 * Stand-in for the Facebook Android SDK, not the SDK itself. The real SDK is not used here: in a
 * test run it contacted Facebook's outside hosts. This class holds only the members the app calls
 * and keeps what it is given in memory, so a test can see it. No network.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile String applicationId;
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void setApplicationId(String applicationId) {
        FacebookSdk.applicationId = applicationId;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        // Ignores the context; the real SDK also reads manifest settings.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
