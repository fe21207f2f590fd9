/*
 * Stand-in for the Mixpanel Android SDK, not the SDK itself. The real SDK is not used here: in a
 * test run it contacted Mixpanel's outside hosts. This class holds only the members the app calls
 * and keeps what it is given (identity, tracked events, people properties) in memory, so a test
 * can see it. No network.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {

    private static final Map<String, MixpanelAPI> INSTANCES = new HashMap<>();

    private final String token;
    private final People people = new People();
    private final List<String> trackedEvents = new ArrayList<>();
    private String distinctId;

    private MixpanelAPI(String token) {
        this.token = token;
    }

    /**
     * Returns the one instance kept for this token, creating it on first use.
     */
    public static MixpanelAPI getInstance(Context context, String token) {
        synchronized (INSTANCES) {
            // Keyed by token alone; the SDK's own also keys by application context.
            MixpanelAPI instance = INSTANCES.get(token);
            if (instance == null) {
                instance = new MixpanelAPI(token);
                INSTANCES.put(token, instance);
            }
            return instance;
        }
    }

    public String getToken() {
        return token;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public synchronized String getDistinctId() {
        return distinctId;
    }

    public synchronized void track(String eventName) {
        // Only records the name; the SDK's own queues the event for upload.
        trackedEvents.add(eventName);
    }

    /**
     * The names given to track, oldest first.
     */
    public synchronized List<String> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }

    public People getPeople() {
        return people;
    }

    /**
     * The profile of the identified person: their id and the properties set on them.
     */
    public static class People {

        private final Map<String, Object> properties = new LinkedHashMap<>();
        private String identity;

        private People() {
        }

        public synchronized void identify(String distinctId) {
            identity = distinctId;
        }

        public synchronized String getIdentity() {
            return identity;
        }

        /**
         * Merges every key of the given object into the kept properties.
         */
        public synchronized void set(JSONObject values) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                properties.put(key, values.opt(key));
            }
        }

        public synchronized void set(String property, Object value) {
            properties.put(property, value);
        }

        public synchronized Map<String, Object> getProperties() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(properties));
        }
    }
}
