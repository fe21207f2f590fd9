/*
 * Stand-in for the Intercom Android SDK's Registration, not the SDK itself. The real SDK is not
 * used here: it is not served to this build and it talks to Intercom's outside hosts. This class
 * holds only the members the app calls and keeps what it is given in memory, so a test can see it.
 */
package io.intercom.android.sdk.identity;

public class Registration {

    private String userId;
    private String email;

    private Registration() {
    }

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }
}
