/*
 * getInstance lazily builds the single object under a class-level lock. The Facebook path sets the
 * application id, initialises the SDK and activates app events, skipping all three when the token
 * is null or empty. The Google path walks the token list under the instance lock and checks
 * googleAnalyticsTrackers by tracking id before adding a tracker.
 */
package ie.welvitec.welvitec_android.util;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Starts the Facebook app events and Google Analytics trackers with the tokens from the app config.
 * Each Google Analytics token gets one tracker, however often the config is reloaded.
 */
public class WelvitecEventTracker {

    private static WelvitecEventTracker instance;

    /**
     * Changed only inside the synchronized initGoogleAnalytics, which keeps the duplicate check
     * and the add in one locked step.
     */
    private final List<Tracker> googleAnalyticsTrackers = new ArrayList<>();

    private WelvitecEventTracker() {
    }

    public static synchronized WelvitecEventTracker getInstance() {
        if (instance == null) {
            instance = new WelvitecEventTracker();
        }
        return instance;
    }

    public void initFacebookAnalytics(Application application, Context context, String token) {
        // A missing token only logs an error; the app carries on without Facebook events.
        if (token == null || token.isEmpty()) {
            Timber.e("no Facebook token in the app config, Facebook analytics not started");
            return;
        }
        FacebookSdk.setApplicationId(token);
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(application, token);
    }

    public synchronized void initGoogleAnalytics(Context context, List<String> tokens) {
        // A null list returns at once; an empty list adds nothing either.
        if (tokens == null) {
            return;
        }
        for (String token : tokens) {
            // Blank tokens are skipped, and so is any token already tracked, so tokens ["A", "A"]
            // create one tracker.
            if (token == null || token.isEmpty() || hasTracker(token)) {
                continue;
            }
            Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(token);
            // Each new tracker reports uncaught exceptions and tracks activities automatically.
            tracker.enableExceptionReporting(true);
            tracker.enableAutoActivityTracking(true);
            googleAnalyticsTrackers.add(tracker);
        }
    }

    private boolean hasTracker(String token) {
        for (Tracker tracker : googleAnalyticsTrackers) {
            // Matches the token against each tracker's own tracking id, a linear scan over the
            // trackers created so far.
            if (token.equals(tracker.getTrackingId())) {
                return true;
            }
        }
        return false;
    }
}
