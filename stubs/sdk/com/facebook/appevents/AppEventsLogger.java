/*
 * Stand-in for the Facebook Android SDK's AppEventsLogger, not the SDK itself. The real SDK is not
 * used here: in a test run it contacted Facebook's outside hosts. This class holds only the
 * members the app calls and keeps what it is given in memory, so a test can see it. No network.
 */
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {

    private static volatile String activatedApplicationId;

    private AppEventsLogger() {
    }

    public static void activateApp(Application application, String applicationId) {
        // A null id stays null; the SDK's own falls back to FacebookSdk's id.
        activatedApplicationId = applicationId;
    }

    /**
     * The application id last given to activateApp, or null before any call.
     */
    public static String getActivatedApplicationId() {
        return activatedApplicationId;
    }
}
