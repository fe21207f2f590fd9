/*
 * Stand-in for Google Analytics for Android (play-services-analytics), not the library itself.
 * The real one is not used here: its implementation is not served to this build and it talks to
 * Google's outside hosts. This class holds only the members the app calls and keeps the trackers
 * it made in memory, so a test can see them. No network.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Tracker> trackers = new ArrayList<>();

    private GoogleAnalytics() {
    }

    /**
     * Returns the one shared instance, creating it on first use.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /**
     * Every tracker made by newTracker, oldest first.
     */
    public synchronized List<Tracker> getTrackers() {
        return Collections.unmodifiableList(new ArrayList<>(trackers));
    }
}
