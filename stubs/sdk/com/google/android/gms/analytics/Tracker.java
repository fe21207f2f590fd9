/*
 * Stand-in for Google Analytics for Android's Tracker, not the library itself. The real one is not
 * used here: its implementation is not served to this build and it talks to Google's outside
 * hosts. This class holds only the members the app calls and keeps what it is given in memory, so
 * a test can see it. No network.
 */
package com.google.android.gms.analytics;

public class Tracker {

    private final String trackingId;
    private volatile boolean exceptionReportingEnabled;
    private volatile boolean autoActivityTrackingEnabled;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void enableExceptionReporting(boolean enabled) {
        // Only stores the flag; the library's own installs an uncaught-exception handler.
        exceptionReportingEnabled = enabled;
    }

    public boolean isExceptionReportingEnabled() {
        return exceptionReportingEnabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTrackingEnabled = enabled;
    }

    public boolean isAutoActivityTrackingEnabled() {
        return autoActivityTrackingEnabled;
    }
}
