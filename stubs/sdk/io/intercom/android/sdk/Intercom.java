/*
 * Stand-in for the Intercom Android SDK, not the SDK itself. The real SDK is not used here: it is
 * not served to this build and it talks to Intercom's outside hosts. This class holds only the
 * members the app calls and keeps what it is given in memory, so a test can see it. No network.
 */
package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Intercom {

    private static Intercom client;

    private boolean userRegistered;
    private boolean userIdentified;
    private String userId;
    private String email;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private Intercom() {
    }

    /**
     * Returns the one shared client, creating it on first use.
     */
    public static synchronized Intercom client() {
        // Made on the first call; Intercom's own client() throws before Intercom.initialize.
        if (client == null) {
            client = new Intercom();
        }
        return client;
    }

    /**
     * Forgets the registered user and their attributes.
     */
    public synchronized void reset() {
        userRegistered = false;
        userIdentified = false;
        userId = null;
        email = null;
        attributes.clear();
    }

    public synchronized void registerUnidentifiedUser() {
        userRegistered = true;
        userIdentified = false;
        userId = null;
        email = null;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userRegistered = true;
        userIdentified = true;
        userId = registration.getUserId();
        email = registration.getEmail();
    }

    /**
     * Merges the given attributes into the ones already kept for the user.
     */
    public synchronized void updateUser(UserAttributes userAttributes) {
        attributes.putAll(userAttributes.toMap());
    }

    public synchronized boolean isUserRegistered() {
        return userRegistered;
    }

    public synchronized boolean isUserIdentified() {
        return userIdentified;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized Map<String, Object> getUserAttributes() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }
}
