/*
 * Holds app-wide settings as a cached singleton that Gson writes whole, as one string under
 * KEY_SETTINGS, into a private preferences file. getInstance() rebuilds the object from that
 * string whenever the application context differs from the one it was loaded with. Setters change
 * only the object in memory until save() writes the whole object back. IsEnabled reads feature
 * switches from the stored server config. save, getWhiteLabelId and getDeviceId use the context
 * that getInstance() attaches, so they need an instance obtained from there.
 */
package ie.welvitec.welvitec_android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.WelvitecApplication;
import ie.welvitec.welvitec_android.model.net.AccountDetailServerModel;
import ie.welvitec.welvitec_android.model.net.AppConfigServerModel;
import ie.welvitec.welvitec_android.model.net.DeliveryAddressServerModel;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

/**
 * App-wide settings, kept as one JSON string in their own preferences file. getInstance() loads
 * them once per application and save() writes them back.
 */
public class AppSettings {

    /**
     * SharedPreferenceManager opens the same file by this name, so clearing that file there wipes
     * the stored settings too.
     */
    public static final String PREFERENCES_NAME = "ie.welvitec.welvitec_android.AppSettings";
    private static final String KEY_SETTINGS = "settings";

    /**
     * Shared monitor for code that changes the stored config together with other settings.
     */
    public static final Object restaurantsWasLoadedLock = new Object();

    /**
     * Cached object, replaced whenever getInstance() sees a different application context.
     */
    private static AppSettings instance;

    /**
     * Gson skips transient fields, so the context is never written to the JSON; getInstance() sets
     * it after every load.
     */
    private transient Context context;

    private AccountDetailServerModel userAccountDetail;
    /**
     * getCookie maps null to empty, so callers get a string even after setCookie(null).
     */
    private String cookie = "";
    public long mTimeLogin;
    /**
     * Last server config stored here; IsEnabled reads its Features list, and null means every
     * feature is off.
     */
    private AppConfigServerModel appConfigServerModel;
    private Integer contactFormType;
    private DeliveryAddressServerModel currentAddress;
    /**
     * Defaults to (0, 0), so getLastLocation returns a value before any setter call.
     */
    private LatLng lastLocation = new LatLng(0, 0);

    /**
     * Cookie management types a config's ComplianceType can name.
     */
    public enum CookieManagement {
        GDPR_COMPLIANCE(1);

        private final Integer value;

        CookieManagement(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * Features the server switches on by listing their names in the config's Features.
     */
    public enum Feature {
        /**
         * Each constant's name() is the exact string searched for in the config's Features, so
         * renaming a constant changes which server flag it reads.
         */
        GDPR,
        CHEF_NOTES,
        PRE_ORDER_TIMES
    }

    /**
     * A new application (and so a new context) loads the stored settings again.
     */
    public static synchronized AppSettings getInstance() {
        Context context = WelvitecApplication.getContext();
        // A first call with no instance reads the JSON. A later call with the same context returns
        // the cached object without touching preferences. A new context forces a fresh read.
        if (instance == null || instance.context != context) {
            // A missing key gives null; that, or JSON that Gson turns into null, falls back to new
            // AppSettings() with its field defaults.
            String json = preferences(context).getString(KEY_SETTINGS, null);
            AppSettings settings = json == null ? null : new Gson().fromJson(json, AppSettings.class);
            instance = settings == null ? new AppSettings() : settings;
            // Set after deserialising, because the transient context is never restored from JSON.
            instance.context = context;
        }
        return instance;
    }

    /**
     * False when there is no config or no Features list; otherwise true when the list contains the
     * constant's name. For example, Features ["CHEF_NOTES"] enables CHEF_NOTES but not GDPR.
     */
    public static boolean IsEnabled(Feature feature) {
        AppConfigServerModel config = getInstance().getAppConfigServerModel();
        return config != null && config.getFeatures() != null && config.getFeatures().contains(feature.name());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes every non-transient field as JSON; apply() stores the change in memory at once and
     * writes it to disk in the background.
     */
    public void save() {
        preferences(context).edit().putString(KEY_SETTINGS, new Gson().toJson(this)).apply();
    }

    /**
     * Read from an app resource on each call, not kept in the saved JSON.
     */
    public Integer getWhiteLabelId() {
        return context.getResources().getInteger(R.integer.white_label_id);
    }

    /**
     * Read from the system settings on each call, so it is not part of the saved settings.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getCookie() {
        return cookie == null ? "" : cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public AccountDetailServerModel getUserAccountDetail() {
        return userAccountDetail;
    }

    public void setUserAccountDetail(AccountDetailServerModel userAccountDetail) {
        this.userAccountDetail = userAccountDetail;
    }

    /**
     * Changes the field in memory only; save() must follow for the value to survive a reload.
     */
    public void setmTimeLogin(long timeLogin) {
        mTimeLogin = timeLogin;
    }

    public AppConfigServerModel getAppConfigServerModel() {
        return appConfigServerModel;
    }

    public void setAppConfigServerModel(AppConfigServerModel appConfigServerModel) {
        this.appConfigServerModel = appConfigServerModel;
    }

    public void setContactFormById(Integer contactFormType) {
        this.contactFormType = contactFormType;
    }

    public DeliveryAddressServerModel getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(DeliveryAddressServerModel currentAddress) {
        this.currentAddress = currentAddress;
    }

    public LatLng getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(LatLng lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * Sends the named account detail of the signed-in user to Intercom.
     */
    public void updateIntercomParamsOnServer(String param) {
        // Only the "name" parameter is handled, and only when account details are present; any
        // other call returns without contacting Intercom.
        if (userAccountDetail == null || !"name".equals(param)) {
            return;
        }
        // Sends just the customer name, as the Intercom user's name attribute.
        Intercom.client().updateUser(new UserAttributes.Builder().withName(userAccountDetail.getCustomerName()).build());
    }
}
