/*
 * Holds the app-wide configuration that the server sends, filled through Gson, and turns some of
 * its raw values into answers the app can use directly. Most members are plain accessors. A few
 * derive values: the language list is filtered to supported ids, token lists are exposed as
 * de-duplicated sets, address-layout checks combine two int codes with the post-code label, and
 * delivery-zone geometry is parsed from WKT text. The geometry is parsed only on first use and
 * then cached in fields of the instance, so no setup call is needed before the zone getters.
 * Equality, hashing and a shallow copy helper let callers compare or duplicate configurations.
 */
package ie.welvitec.welvitec_android.model.net;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.ConfigPhoneNumberModel;
import ie.welvitec.welvitec_android.util.LanguageSelectHelper;
import ie.welvitec.welvitec_android.util.PolygonWktUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class AppConfigServerModel {

    /**
     * Defaults to 1 when nothing overwrites it. It is the only public field, so callers read and
     * write it directly, and equals compares it first.
     */
    public int Category = 1;

    ///// app settings, controls across app
    private String ShareMessageEmailSubject;
    private String ShareMessageEmailMessage;
    private String ShareMessageSmsMessage;
    private String ShareMessageWhatsAppMessage;
    private String ShareMessageFacebookMessage;
    private String ShareMessageTwitterMessage;
    private String ShareMessageGenericMessage;
    private Boolean DisplayDeliveryRestaurantListScreen;
    private Boolean DisplayPickupRestaurantListScreen;
    private Integer ContactFormType;
    private String ContactPhoneNumber;
    private Boolean DisplayBumpSideMenuItem;
    private Boolean DisplayFreeCokeSideMenuItem;
    private String AppStoreUrl;
    private String PlayStoreUrl;
    private Float MapBoundryMaxLongitude;
    private Float MapBoundryMinLongitude;
    private Float MapBoundryMaxLatitude;
    private Float MapBoundryMinLatitude;
    private Boolean DisplayCuisineTypeListAndRestaurantSearchBar;
    private Boolean DisplayUserRestaurantRatings;
    private String MixpanelToken;
    private String IntercomToken;
    private String IntercomAppId;
    private ConfigPhoneNumberModel PhoneNumberConfig;
    /**
     * Starts as the immutable Collections.emptySet(), so getFeatures returns a non-null set when
     * the server omits the key. Adding to that default throws UnsupportedOperationException until
     * setFeatures replaces it.
     */
    private Set<String> Features = Collections.emptySet();
    /**
     * Kept as a list in the order received. The getters expose either a de-duplicated HashSet copy
     * or this same live list.
     */
    private ArrayList <String> GoogleAnalyticsTokens;
    private ArrayList <String> FacebookTokens;
    private String PostCodeInputLabel;
    private List<HamburgerMenuItem> HamburgerMenuItems;
    /**
     * Declared int, so a missing key leaves it at 0, which isNewAddressEntry treats as the new
     * entry style.
     */
    @SerializedName("AddressEntryType")
    private int addressEntryType;
    private String GoogleMapsApiKeyAndroid;
    private ArrayList<Language> Languages;
    /**
     * Raw WKT text from which DeliveryZonePoints and the cached multipolygon are derived on
     * demand. This class has no setter for it, so the derived caches are never rebuilt from a
     * changed value.
     */
    private String DeliveryZoneWkt;
    /**
     * Cache filled by getDeliveryZonePoints. It is null when no parse has run, when there is no
     * WKT, or when the last parse failed.
     */
    private List<LatLng> DeliveryZonePoints;
    private Boolean PickupEnabled;
    private Boolean DeliveryEnabled;
    private Boolean DineInEnabled;

    @SerializedName("ForceUpdate")
    private ForceUpdate forceUpdate;

    /**
     * Layout code read by the isNewAddressLayout checks. The values 0, 1 and 2 each select a
     * branch, any other value makes all four checks false, and a missing key gives 0.
     */
    @SerializedName("DeliveryAddressLayout")
    private int deliveryAddressLayout;

    private String TermsAndConditionsUrl;
    private String PrivacyPolicyUrl;
    private String WelvitecTermsAndConditionsUrl;
    private String WelvitecPrivacyUrl;
    private String AppCookiePolicyUrl;

    /**
     * When non-null this decides isGDPRCompliance on its own, ignoring the GDPR feature flag.
     */
    private Integer ComplianceType;

    private String BrandLogoUrl;
    private String AppTermsAndConditionsUrl;
    private String AppPrivacyPolicyUrl;

    // cached multipolygon
    private PolygonWktUtils.Multipolygon mMultipolygon;

    /**
     * Builds a fresh list on every call, keeping server order and dropping any language whose id
     * is not in LanguageSelectHelper.SUPPORTED_LANGUAGES. For example, if the server sends ids
     * "en" and "xx" and only "en" is supported, one entry comes back. A null server list yields an
     * empty list, never null.
     */
    public ArrayList<Language> getLanguages() {
        ArrayList<Language> languages = new ArrayList<>();
        if (Languages != null) {
            for (Language language : Languages) {
                if (LanguageSelectHelper.SUPPORTED_LANGUAGES.contains(language.getLangageId()))
                    languages.add(language);
            }
        }
        return languages;
    }

    public String getBrandLogoUrl() {
        return BrandLogoUrl;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        BrandLogoUrl = brandLogoUrl;
    }

    public String getAppTermsAndConditionsUrl() {
        return AppTermsAndConditionsUrl;
    }

    public void setAppTermsAndConditionsUrl(String appTermsAndConditionsUrl) {
        AppTermsAndConditionsUrl = appTermsAndConditionsUrl;
    }

    public String getAppPrivacyPolicyUrl() {
        return AppPrivacyPolicyUrl;
    }

    public void setAppPrivacyPolicyUrl(String appPrivacyPolicyUrl) {
        AppPrivacyPolicyUrl = appPrivacyPolicyUrl;
    }

    public String getWelvitecTermsAndConditionsUrl() {
        return WelvitecTermsAndConditionsUrl;
    }

    public void setWelvitecTermsAndConditionsUrl(String welvitecTermsAndConditionsUrl) {
        this.WelvitecTermsAndConditionsUrl = welvitecTermsAndConditionsUrl;
    }

    public Integer getComplianceType() {
        return ComplianceType;
    }

    public void setComplianceType(Integer complianceType) {
        this.ComplianceType = complianceType;
    }

    public ConfigPhoneNumberModel getPhoneNumberConfig() {
        return PhoneNumberConfig;
    }

    public void setPhoneNumberConfig(ConfigPhoneNumberModel value) {
        this.PhoneNumberConfig = value;
    }

    public String getShareMessageEmailSubject() {
        return ShareMessageEmailSubject;
    }

    public void setShareMessageEmailSubject(String shareMessageEmailSubject) {
        ShareMessageEmailSubject = shareMessageEmailSubject;
    }

    public Boolean getDisplayPickupRestaurantListScreen() {
        return DisplayPickupRestaurantListScreen;
    }

    public void setDisplayPickupRestaurantListScreen(Boolean displayPickupRestaurantListScreen) {
        DisplayPickupRestaurantListScreen = displayPickupRestaurantListScreen;
    }

    public String getShareMessageEmailMessage() {
        return ShareMessageEmailMessage;
    }

    public void setShareMessageEmailMessage(String shareMessageEmailMessage) {
        ShareMessageEmailMessage = shareMessageEmailMessage;
    }

    public String getShareMessageSmsMessage() {
        return ShareMessageSmsMessage;
    }

    public void setShareMessageSmsMessage(String shareMessageSmsMessage) {
        ShareMessageSmsMessage = shareMessageSmsMessage;
    }

    public String getShareMessageWhatsAppMessage() {
        return ShareMessageWhatsAppMessage;
    }

    public void setShareMessageWhatsAppMessage(String shareMessageWhatsAppMessage) {
        ShareMessageWhatsAppMessage = shareMessageWhatsAppMessage;
    }

    public String getShareMessageFacebookMessage() {
        return ShareMessageFacebookMessage;
    }

    public void setShareMessageFacebookMessage(String shareMessageFacebookMessage) {
        ShareMessageFacebookMessage = shareMessageFacebookMessage;
    }

    /**
     * Returns the stored set itself, not a copy, so a caller's changes show up in this model and
     * in any copy that shares it.
     */
    public Set<String> getFeatures() {
        return Features;
    }
    /**
     * Stores the given set by reference and returns this so calls can chain. A null argument is
     * kept as is, after which getFeatures returns null.
     */
    public AppConfigServerModel setFeatures(Set<String> features) {
        Features = features;
        return this;
    }

    /**
     * An explicit compliance type from the server wins. GDPR applies only when it equals the value
     * of CookieManagement.GDPR_COMPLIANCE, so any other non-null type returns false even if the
     * GDPR feature flag is on.
     */
    public boolean isGDPRCompliance() {
        if (null != getComplianceType()) {
            return AppSettings.CookieManagement.GDPR_COMPLIANCE.getValue().equals(getComplianceType());
        }

        // Reached only when the server sent no compliance type; the answer then comes from the
        // app-level GDPR feature flag.
        return AppSettings.IsEnabled(AppSettings.Feature.GDPR);
    }

    public String getShareMessageTwitterMessage() {
        return ShareMessageTwitterMessage;
    }

    public void setShareMessageTwitterMessage(String shareMessageTwitterMessage) {
        ShareMessageTwitterMessage = shareMessageTwitterMessage;
    }

    public String getShareMessageGenericMessage() {
        return ShareMessageGenericMessage;
    }

    public void setShareMessageGenericMessage(String shareMessageGenericMessage) {
        ShareMessageGenericMessage = shareMessageGenericMessage;
    }

    public Boolean getDisplayDeliveryRestaurantListScreen() {
        return DisplayDeliveryRestaurantListScreen;
    }

    public void setDisplayDeliveryRestaurantListScreen(Boolean displayDeliveryRestaurantListScreen) {
        DisplayDeliveryRestaurantListScreen = displayDeliveryRestaurantListScreen;
    }

    public Integer getContactFormType() {
        return ContactFormType;
    }

    public void setContactFormType(Integer contactFormType) {
        ContactFormType = contactFormType;
    }

    public String getContactPhoneNumber() {
        return ContactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        ContactPhoneNumber = contactPhoneNumber;
    }

    public Boolean getDisplayBumpSideMenuItem() {
        return DisplayBumpSideMenuItem;
    }

    public void setDisplayBumpSideMenuItem(Boolean displayBumpSideMenuItem) {
        DisplayBumpSideMenuItem = displayBumpSideMenuItem;
    }

    public Boolean getDisplayFreeCokeSideMenuItem() {
        return DisplayFreeCokeSideMenuItem;
    }

    public void setDisplayFreeCokeSideMenuItem(Boolean displayFreeCokeSideMenuItem) {
        DisplayFreeCokeSideMenuItem = displayFreeCokeSideMenuItem;
    }

    public String getAppStoreUrl() {
        return AppStoreUrl;
    }

    public String getPlayStoreUrl() {
        return PlayStoreUrl;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        AppStoreUrl = appStoreUrl;
    }

    public Boolean getDeliveryEnabled() {
        return DeliveryEnabled;
    }

    public void setDeliveryEnabled(Boolean deliveryEnabled) {
        DeliveryEnabled = deliveryEnabled;
    }

    public Boolean getPickupEnabled() {
        return PickupEnabled;
    }

    public void setPickupEnabled(Boolean pickupEnabled) {
        PickupEnabled = pickupEnabled;
    }

    public Boolean getDineInEnabled() {
        return DineInEnabled;
    }

    public void setDineInEnabled(Boolean dineInEnabled) {
        DineInEnabled = dineInEnabled;
    }

    public Boolean getDisplayCuisineTypeListAndRestaurantSearchBar() {
        return DisplayCuisineTypeListAndRestaurantSearchBar;
    }

    public void setDisplayCuisineTypeListAndRestaurantSearchBar(Boolean displayCuisineTypeListAndRestaurantSearchBar) {
        this.DisplayCuisineTypeListAndRestaurantSearchBar = displayCuisineTypeListAndRestaurantSearchBar;
    }

    public Boolean getDisplayUserRestaurantRatings() {
        return DisplayUserRestaurantRatings;
    }

    public void setDisplayUserRestaurantRatings(Boolean displayUserRestaurantRatings) {
        this.DisplayUserRestaurantRatings = displayUserRestaurantRatings;
    }

    public String getMixpanelToken() {
        return MixpanelToken;
    }

    public void setMixpanelToken(String mixpanelToken) {
        this.MixpanelToken = mixpanelToken;
    }

    public String getIntercomToken() {
        return IntercomToken;
    }

    public void setIntercomToken(String intercomToken) {
        this.IntercomToken = intercomToken;
    }

    public String getIntercomAppId() {
        return IntercomAppId;
    }

    public void setIntercomAppId(String intercomAppId) {
        this.IntercomAppId = intercomAppId;
    }

    /**
     * Copies into a new HashSet, which drops duplicates and server order. For example, ["a", "a",
     * "b"] becomes {a, b}. A null list gives an empty set, and changing the result does not affect
     * this model.
     */
    public Set<String> getGoogleAnalyticsTokens() {
        Set<String> res = new HashSet<>();
        if(GoogleAnalyticsTokens != null)
            res.addAll(GoogleAnalyticsTokens);
        return res;
    }

    /**
     * Always leaves a non-null list, even for a null argument, which yields an empty list rather
     * than null. The stored order is the iteration order of the given set.
     */
    public void setGoogleAnalyticsTokens(Set<String> tokens) {
        GoogleAnalyticsTokens = new ArrayList<>();
        if(tokens == null)
            return;
        GoogleAnalyticsTokens.addAll(tokens);
    }

    /**
     * Returns the live backing list, creating an empty one first if needed, so additions through
     * it change this model. Because copy shares the reference, they also change any copy.
     */
    public ArrayList<String> getGoogleAnalyticsTokensList() {
        if(GoogleAnalyticsTokens == null)
            GoogleAnalyticsTokens = new ArrayList<>();
        return GoogleAnalyticsTokens;
    }

    /**
     * Same as the Google Analytics variant: a new HashSet that removes duplicates and loses order,
     * and is empty rather than null when no tokens are present.
     */
    public Set<String> getFacebookTokens() {
        Set<String> res = new HashSet<>();
        if(FacebookTokens != null)
            res.addAll(FacebookTokens);
        return res;
    }

    public int getAddressEntryType() {
        return addressEntryType;
    }

    /**
     * Replaces the list with a fresh one. Null gives an empty list, and otherwise the set's
     * iteration order is used.
     */
    public void setFacebookTokens(Set<String> tokens) {
        FacebookTokens = new ArrayList<>();
        if(tokens == null)
            return;
        FacebookTokens.addAll(tokens);
    }

    /**
     * Reads the list directly because getFacebookTokens loses order; this returns the first token
     * as received. When there are no tokens it returns an empty string, so callers test for
     * emptiness rather than null.
     */
    public  String getFacebookFirstToken() {
        if(FacebookTokens != null && FacebookTokens.size() > 0)
            return FacebookTokens.get(0);
        return "";
    }

    public Float getMapBoundryMaxLongitude() {
        return MapBoundryMaxLongitude;
    }

    public void setMapBoundryMaxLongitude(Float mapBoundryMaxLongitude) {
        MapBoundryMaxLongitude = mapBoundryMaxLongitude;
    }

    public Float getMapBoundryMinLongitude() {
        return MapBoundryMinLongitude;
    }

    public void setMapBoundryMinLongitude(Float mapBoundryMinLongitude) {
        MapBoundryMinLongitude = mapBoundryMinLongitude;
    }

    public Float getMapBoundryMaxLatitude() {
        return MapBoundryMaxLatitude;
    }

    public void setMapBoundryMaxLatitude(Float mapBoundryMaxLatitude) {
        MapBoundryMaxLatitude = mapBoundryMaxLatitude;
    }

    public Float getMapBoundryMinLatitude() {
        return MapBoundryMinLatitude;
    }

    public void setMapBoundryMinLatitude(Float mapBoundryMinLatitude) {
        MapBoundryMinLatitude = mapBoundryMinLatitude;
    }

    public String getGoogleMapsApiKey() {
        return GoogleMapsApiKeyAndroid;
    }

    public String getPostCodeInputLabel() {
        return PostCodeInputLabel;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so the zip field shows only when the server
     * sent a label with at least one character. This check also gates three of the four layout
     * predicates below.
     */
    public boolean shouldShowZipCodeFieldOnDeliveryScreen() {
        return !TextUtils.isEmpty(PostCodeInputLabel);
    }

    /**
     * Only the codes 1 and 2 count as the old entry style. Any other value, including 0 from a
     * missing key or an unknown code such as 3, returns true.
     */
    public boolean isNewAddressEntry() {
        return getAddressEntryType() != 1 && getAddressEntryType() != 2;
    }

     /**
      * Requires layout code 2 and a non-empty post-code label. With code 2 but no label, none of
      * the four layout checks hold.
      */
     public boolean isNewAddressLayoutUSA() {
        return deliveryAddressLayout == 2 && shouldShowZipCodeFieldOnDeliveryScreen();
    }

    /**
     * Layout code 0 with a label. Any configuration that passes here also passes
     * isNewAddressLayoutIreland, so a caller telling UK from Ireland must test this one first.
     */
    public boolean isNewAddressLayoutUK() {
        return deliveryAddressLayout == 0 && shouldShowZipCodeFieldOnDeliveryScreen();
    }

    /**
     * The only layout check that ignores the post-code label: code 0 returns true even when the
     * label is null or empty.
     */
    public boolean isNewAddressLayoutIreland() {
        return deliveryAddressLayout == 0;
    }

    /**
     * Layout code 1 together with a non-empty post-code label.
     */
    public boolean isNewAddressLayoutSpGerNeth() {
        return deliveryAddressLayout == 1 && shouldShowZipCodeFieldOnDeliveryScreen();
    }
    /**
     * True for code 0 regardless of the label, and for codes 1 or 2 only with a label. For
     * example, code 1 with an empty label gives false, while code 0 with an empty label gives true
     * through the Ireland check.
     */
    public boolean isNewAddressLayout() {
        return isNewAddressLayoutUSA() || isNewAddressLayoutUK() || isNewAddressLayoutIreland() || isNewAddressLayoutSpGerNeth();
    }
    public List<HamburgerMenuItem> getHamburgerMenuItems() {
        return HamburgerMenuItems;
    }

    public String getDeliveryZoneWkt() {
        return DeliveryZoneWkt;
    }

    /**
     * Parses the WKT at most once per successful attempt and stores the result, so later calls
     * return the same list instance. The parse runs only when WKT text exists and the cache is
     * still empty.
     */
    public List<LatLng> getDeliveryZonePoints() {
        if (DeliveryZoneWkt != null && DeliveryZonePoints == null) {
            try {
                DeliveryZonePoints = PolygonWktUtils.parseDeliveryZoneWKT(DeliveryZoneWkt);
            }
            catch (IllegalArgumentException e) {
                Timber.e(e, "faulty DeliveryZoneWkt");
                // The failure is logged and null is returned without filling the cache, so every
                // later call parses and logs again.
                return null;
            }
        }

        // When DeliveryZoneWkt is null nothing is parsed, and the cache's current value, null
        // unless already filled, is returned.
        return DeliveryZonePoints;
    }

    /**
     * Builds the multipolygon from DeliveryZoneWkt on first use and keeps it in mMultipolygon for
     * later containment checks.
     */
    private PolygonWktUtils.Multipolygon getMultipolygon() {
        if (mMultipolygon == null) {
            try {
                mMultipolygon = new PolygonWktUtils.Multipolygon(DeliveryZoneWkt);
            }
            catch (IllegalArgumentException e) {
                // Failure is not cached, so each later call tries the constructor again, and
                // nothing is logged here.
                return null;
            }
        }
        return mMultipolygon;
    }

    /**
     * The second getMultipolygon call returns the instance cached by the first. With a valid zone,
     * a point inside gives false and a point outside gives true. With no usable shape the answer
     * is false, so every address is accepted.
     */
    public boolean isOutsideDeliveryZone(LatLng nLatLng) {
        if (getMultipolygon() == null)
            return false;  // can't account for exceptions in the shape, therefore assume not outside of the zone
        else
            return !getMultipolygon().contains(nLatLng);
    }

    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    public String getAppCookiePolicyUrl() {
        return AppCookiePolicyUrl;
    }

    public void setAppCookiePolicyUrl(String cookiePolicyUrl) {
        this.AppCookiePolicyUrl = cookiePolicyUrl;
    }

    public String getPrivacyPolicyUrl() {
        return PrivacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.PrivacyPolicyUrl = privacyPolicyUrl;
    }

    public String getTermsAndConditionsUrl() {
        return TermsAndConditionsUrl;
    }

    public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.TermsAndConditionsUrl = termsAndConditionsUrl;
    }

    public String getWelvitecPrivacyUrl() {
        return WelvitecPrivacyUrl;
    }

    public void setWelvitecPrivacyUrl(String welvitecPrivacyUrl) {
        this.WelvitecPrivacyUrl = welvitecPrivacyUrl;
    }

    /**
     * String fields are wrapped in single quotes, so a null string prints as 'null'. Fields such
     * as Languages, the layout codes and the geometry cache are not listed.
     */
    @Override
    public String toString() {
        return "AppConfigServerModel{" +
                "Category=" + Category +
                ", ShareMessageEmailSubject='" + ShareMessageEmailSubject + '\'' +
                ", ShareMessageEmailMessage='" + ShareMessageEmailMessage + '\'' +
                ", ShareMessageSmsMessage='" + ShareMessageSmsMessage + '\'' +
                ", ShareMessageWhatsAppMessage='" + ShareMessageWhatsAppMessage + '\'' +
                ", ShareMessageFacebookMessage='" + ShareMessageFacebookMessage + '\'' +
                ", ShareMessageTwitterMessage='" + ShareMessageTwitterMessage + '\'' +
                ", ShareMessageGenericMessage='" + ShareMessageGenericMessage + '\'' +
                ", DisplayDeliveryRestaurantListScreen=" + DisplayDeliveryRestaurantListScreen +
                ", DisplayPickupRestaurantListScreen=" + DisplayPickupRestaurantListScreen +
                ", ContactFormType=" + ContactFormType +
                ", ContactPhoneNumber='" + ContactPhoneNumber + '\'' +
                ", DisplayBumpSideMenuItem=" + DisplayBumpSideMenuItem +
                ", DisplayFreeCokeSideMenuItem=" + DisplayFreeCokeSideMenuItem +
                ", AppStoreUrl='" + AppStoreUrl + '\'' +
                ", MapBoundryMaxLongitude=" + MapBoundryMaxLongitude +
                ", MapBoundryMinLongitude=" + MapBoundryMinLongitude +
                ", MapBoundryMaxLatitude=" + MapBoundryMaxLatitude +
                ", MapBoundryMinLatitude=" + MapBoundryMinLatitude +
                ", DisplayCuisineTypeListAndRestaurantSearchBar=" + DisplayCuisineTypeListAndRestaurantSearchBar +
                ", DisplayUserRestaurantRatings=" + DisplayUserRestaurantRatings +
                ", MixpanelToken='" + MixpanelToken + '\'' +
                ", IntercomToken='" + IntercomToken + '\'' +
                ", IntercomAppId='" + IntercomAppId + '\'' +
                ", PhoneNumberConfig=" + PhoneNumberConfig +
                ", Features=" + Features +
                ", GoogleAnalyticsTokens=" + GoogleAnalyticsTokens +
                ", FacebookTokens=" + FacebookTokens +
                ", PostCodeInputLabel='" + PostCodeInputLabel + '\'' +
                ", HamburgerMenuItems=" + HamburgerMenuItems +
                ", DeliveryZoneWkt='" + DeliveryZoneWkt + '\'' +
                ", DeliveryZonePoints=" + DeliveryZonePoints +
                ", PickupEnabled=" + PickupEnabled +
                ", DeliveryEnabled=" + DeliveryEnabled +
                ", DineInEnabled=" + DineInEnabled +
                ", AppCookiePolicyUrl=" + AppCookiePolicyUrl +
                '}';
    }

    @Override
    public int hashCode() {
        // Guava's Objects.hashCode hashes the argument array element by element and accepts nulls.
        // Fields that equals compares must stay in this list so that equal objects hash alike.
        return Objects.hashCode(Category, ShareMessageEmailSubject, ShareMessageEmailMessage, ShareMessageSmsMessage, ShareMessageWhatsAppMessage, ShareMessageFacebookMessage, ShareMessageTwitterMessage, ShareMessageGenericMessage, DisplayDeliveryRestaurantListScreen, DisplayPickupRestaurantListScreen, ContactFormType, ContactPhoneNumber, DisplayBumpSideMenuItem, DisplayFreeCokeSideMenuItem, AppStoreUrl, MapBoundryMaxLongitude, MapBoundryMinLongitude, MapBoundryMaxLatitude, MapBoundryMinLatitude, DisplayCuisineTypeListAndRestaurantSearchBar, DisplayUserRestaurantRatings, MixpanelToken, IntercomToken, IntercomAppId, addressEntryType, PhoneNumberConfig, Features, GoogleAnalyticsTokens, FacebookTokens, PostCodeInputLabel, HamburgerMenuItems, GoogleMapsApiKeyAndroid, Languages, DeliveryZoneWkt, DeliveryZonePoints, PickupEnabled, DeliveryEnabled, DineInEnabled, mMultipolygon, deliveryAddressLayout);
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain one. The
     * cheap primitive fields are compared first, then each nullable field null-safely. Token lists
     * compare by order, so ["a","b"] and ["b","a"] differ even though their set views match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        AppConfigServerModel other = (AppConfigServerModel) obj;
        if (Category != other.Category)
            return false;
        if (addressEntryType != other.addressEntryType)
            return false;
        if (deliveryAddressLayout != other.deliveryAddressLayout)
            return false;
        if (ShareMessageEmailSubject != null ? !ShareMessageEmailSubject.equals(other.ShareMessageEmailSubject) : other.ShareMessageEmailSubject != null)
            return false;
        if (ShareMessageEmailMessage != null ? !ShareMessageEmailMessage.equals(other.ShareMessageEmailMessage) : other.ShareMessageEmailMessage != null)
            return false;
        if (ShareMessageSmsMessage != null ? !ShareMessageSmsMessage.equals(other.ShareMessageSmsMessage) : other.ShareMessageSmsMessage != null)
            return false;
        if (ShareMessageWhatsAppMessage != null ? !ShareMessageWhatsAppMessage.equals(other.ShareMessageWhatsAppMessage) : other.ShareMessageWhatsAppMessage != null)
            return false;
        if (ShareMessageFacebookMessage != null ? !ShareMessageFacebookMessage.equals(other.ShareMessageFacebookMessage) : other.ShareMessageFacebookMessage != null)
            return false;
        if (ShareMessageTwitterMessage != null ? !ShareMessageTwitterMessage.equals(other.ShareMessageTwitterMessage) : other.ShareMessageTwitterMessage != null)
            return false;
        if (ShareMessageGenericMessage != null ? !ShareMessageGenericMessage.equals(other.ShareMessageGenericMessage) : other.ShareMessageGenericMessage != null)
            return false;
        if (DisplayDeliveryRestaurantListScreen != null ? !DisplayDeliveryRestaurantListScreen.equals(other.DisplayDeliveryRestaurantListScreen) : other.DisplayDeliveryRestaurantListScreen != null)
            return false;
        if (DisplayPickupRestaurantListScreen != null ? !DisplayPickupRestaurantListScreen.equals(other.DisplayPickupRestaurantListScreen) : other.DisplayPickupRestaurantListScreen != null)
            return false;
        if (ContactFormType != null ? !ContactFormType.equals(other.ContactFormType) : other.ContactFormType != null)
            return false;
        if (ContactPhoneNumber != null ? !ContactPhoneNumber.equals(other.ContactPhoneNumber) : other.ContactPhoneNumber != null)
            return false;
        if (DisplayBumpSideMenuItem != null ? !DisplayBumpSideMenuItem.equals(other.DisplayBumpSideMenuItem) : other.DisplayBumpSideMenuItem != null)
            return false;
        if (DisplayFreeCokeSideMenuItem != null ? !DisplayFreeCokeSideMenuItem.equals(other.DisplayFreeCokeSideMenuItem) : other.DisplayFreeCokeSideMenuItem != null)
            return false;
        if (AppStoreUrl != null ? !AppStoreUrl.equals(other.AppStoreUrl) : other.AppStoreUrl != null)
            return false;
        if (MapBoundryMaxLongitude != null ? !MapBoundryMaxLongitude.equals(other.MapBoundryMaxLongitude) : other.MapBoundryMaxLongitude != null)
            return false;
        if (MapBoundryMinLongitude != null ? !MapBoundryMinLongitude.equals(other.MapBoundryMinLongitude) : other.MapBoundryMinLongitude != null)
            return false;
        if (MapBoundryMaxLatitude != null ? !MapBoundryMaxLatitude.equals(other.MapBoundryMaxLatitude) : other.MapBoundryMaxLatitude != null)
            return false;
        if (MapBoundryMinLatitude != null ? !MapBoundryMinLatitude.equals(other.MapBoundryMinLatitude) : other.MapBoundryMinLatitude != null)
            return false;
        if (DisplayCuisineTypeListAndRestaurantSearchBar != null ? !DisplayCuisineTypeListAndRestaurantSearchBar.equals(other.DisplayCuisineTypeListAndRestaurantSearchBar) : other.DisplayCuisineTypeListAndRestaurantSearchBar != null)
            return false;
        if (DisplayUserRestaurantRatings != null ? !DisplayUserRestaurantRatings.equals(other.DisplayUserRestaurantRatings) : other.DisplayUserRestaurantRatings != null)
            return false;
        if (MixpanelToken != null ? !MixpanelToken.equals(other.MixpanelToken) : other.MixpanelToken != null)
            return false;
        if (IntercomToken != null ? !IntercomToken.equals(other.IntercomToken) : other.IntercomToken != null)
            return false;
        if (IntercomAppId != null ? !IntercomAppId.equals(other.IntercomAppId) : other.IntercomAppId != null)
            return false;
        if (PhoneNumberConfig != null ? !PhoneNumberConfig.equals(other.PhoneNumberConfig) : other.PhoneNumberConfig != null)
            return false;
        if (Features != null ? !Features.equals(other.Features) : other.Features != null)
            return false;
        if (GoogleAnalyticsTokens != null ? !GoogleAnalyticsTokens.equals(other.GoogleAnalyticsTokens) : other.GoogleAnalyticsTokens != null)
            return false;
        if (FacebookTokens != null ? !FacebookTokens.equals(other.FacebookTokens) : other.FacebookTokens != null)
            return false;
        if (PostCodeInputLabel != null ? !PostCodeInputLabel.equals(other.PostCodeInputLabel) : other.PostCodeInputLabel != null)
            return false;
        if (HamburgerMenuItems != null ? !HamburgerMenuItems.equals(other.HamburgerMenuItems) : other.HamburgerMenuItems != null)
            return false;
        if (GoogleMapsApiKeyAndroid != null ? !GoogleMapsApiKeyAndroid.equals(other.GoogleMapsApiKeyAndroid) : other.GoogleMapsApiKeyAndroid != null)
            return false;
        if (Languages != null ? !Languages.equals(other.Languages) : other.Languages != null)
            return false;
        if (DeliveryZoneWkt != null ? !DeliveryZoneWkt.equals(other.DeliveryZoneWkt) : other.DeliveryZoneWkt != null)
            return false;
        if (DeliveryZonePoints != null ? !DeliveryZonePoints.equals(other.DeliveryZonePoints) : other.DeliveryZonePoints != null)
            return false;
        if (PickupEnabled != null ? !PickupEnabled.equals(other.PickupEnabled) : other.PickupEnabled != null)
            return false;
        if (DeliveryEnabled != null ? !DeliveryEnabled.equals(other.DeliveryEnabled) : other.DeliveryEnabled != null)
            return false;
        if (DineInEnabled != null ? !DineInEnabled.equals(other.DineInEnabled) : other.DineInEnabled != null)
            return false;
        if (mMultipolygon != null ? !mMultipolygon.equals(other.mMultipolygon) : other.mMultipolygon != null)
            return false;

        return true;
    }

    /**
     * A shallow copy of only the fields assigned below; every other field keeps its declared
     * default. For example, Languages stays null, so getLanguages on the copy returns an empty
     * list.
     */
    public static AppConfigServerModel copy(AppConfigServerModel that) {
        AppConfigServerModel copy = new AppConfigServerModel();
        copy.Category = that.Category;
        copy.ShareMessageEmailSubject = that.ShareMessageEmailSubject;
        copy.ShareMessageEmailMessage = that.ShareMessageEmailMessage;
        copy.ShareMessageSmsMessage = that.ShareMessageSmsMessage;
        copy.ShareMessageWhatsAppMessage = that.ShareMessageWhatsAppMessage;
        copy.ShareMessageFacebookMessage = that.ShareMessageFacebookMessage;
        copy.ShareMessageTwitterMessage = that.ShareMessageTwitterMessage;
        copy.ShareMessageGenericMessage = that.ShareMessageGenericMessage;
        copy.DisplayDeliveryRestaurantListScreen = that.DisplayDeliveryRestaurantListScreen;
        copy.DisplayPickupRestaurantListScreen = that.DisplayPickupRestaurantListScreen;
        copy.ContactFormType = that.ContactFormType;
        copy.ContactPhoneNumber = that.ContactPhoneNumber;
        copy.DisplayBumpSideMenuItem = that.DisplayBumpSideMenuItem;
        copy.DisplayFreeCokeSideMenuItem = that.DisplayFreeCokeSideMenuItem;
        copy.AppStoreUrl = that.AppStoreUrl;
        copy.MapBoundryMaxLongitude = that.MapBoundryMaxLongitude;
        copy.MapBoundryMinLongitude = that.MapBoundryMinLongitude;
        copy.MapBoundryMaxLatitude = that.MapBoundryMaxLatitude;
        copy.MapBoundryMinLatitude = that.MapBoundryMinLatitude;
        copy.DisplayCuisineTypeListAndRestaurantSearchBar = that.DisplayCuisineTypeListAndRestaurantSearchBar;
        copy.DisplayUserRestaurantRatings = that.DisplayUserRestaurantRatings;
        copy.MixpanelToken = that.MixpanelToken;
        copy.IntercomToken = that.IntercomToken;
        copy.IntercomAppId = that.IntercomAppId;
        copy.PhoneNumberConfig = that.PhoneNumberConfig;
        // Sets and lists are shared, not duplicated, so adding a token through
        // getGoogleAnalyticsTokensList on the copy also changes the source.
        copy.Features = that.Features;
        copy.GoogleAnalyticsTokens = that.GoogleAnalyticsTokens;
        copy.FacebookTokens = that.FacebookTokens;
        copy.PostCodeInputLabel = that.PostCodeInputLabel;
        copy.HamburgerMenuItems = that.HamburgerMenuItems;
        copy.addressEntryType = that.addressEntryType;
        copy.GoogleMapsApiKeyAndroid = that.GoogleMapsApiKeyAndroid;
        copy.forceUpdate = that.forceUpdate;
        copy.deliveryAddressLayout = that.deliveryAddressLayout;
        return copy;
    }

    /**
     * One selectable language from the server config. getLanguages keeps an entry only if its id
     * is in the supported set.
     */
    public static class Language {

        private String LangageId;
        private String Name;

        /**
         * Stores both values as given, without checking for null or empty strings.
         */
        public Language(String langageId, String name) {
            this.LangageId = langageId;
            this.Name = name;
        }

        public String getLangageId() {
            return LangageId;
        }

        public String getName() {
            return Name;
        }
    }


}
