/*
 * Works out which locale the app runs in, saves that choice, and applies it to Android resources.
 * The chosen locale comes from SharedPreferences and falls back to the device's default locale
 * from LocaleProvider. Other lookups use the language list in the server app config held by
 * AppSettings: the drawer's language name, a check of whether a given language is current, and the
 * rule that forces the app into the config's language when the config lists exactly one.
 * getLanguageHeader turns the same locale into a language tag to send in requests. Every public
 * query re-reads the preferences, so a locale saved by setLocale affects all later calls.
 */
package ie.welvitec.welvitec_android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.model.net.AppConfigServerModel;
import ie.welvitec.welvitec_android.model.net.AppConfigServerModel.Language;
import ie.welvitec.welvitec_android.provider.LocaleProvider;
import ie.welvitec.welvitec_android.util.extensions.StringExtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class LanguageSelectHelper {

    @Nullable
    private final SharedPreferences sharedPreferences;
    @NonNull
    private final AppSettings appSettings;
    @NonNull
    private final LocaleProvider localeProvider;
    /**
     * Preference keys for the saved language code and country code, which persist writes and
     * getPersistedAppLocale reads.
     */
    static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    static final String SELECTED_COUNTRY = "Locale.Helper.Selected.Country";

    /**
     * getLanguageHeader matches against these tags exactly and with case, so "en-US" is found but
     * "en-us" is not.
     */
    public static final ArrayList<String> SUPPORTED_LANGUAGES = new ArrayList<>(
            Arrays.asList(
                    "en",
                    "de",
                    "es",
                    "fr",
                    "nl",
                    "en-US",
                    "pl",
                    "it",
                    "pt",
                    "pt-BR",
                    "es-MX",
                    "bg"
            )
    );

    public LanguageSelectHelper(
            @Nullable SharedPreferences sharedPreferences,
            @NonNull AppSettings appSettings,
            @NonNull LocaleProvider localeProvider) {
        this.sharedPreferences = sharedPreferences;
        this.appSettings = appSettings;
        this.localeProvider = localeProvider;
    }

    public Locale getAppSpecificLocale() {
        Locale systemLocale = localeProvider.getDefaultLocale();

        return getPersistedAppLocale(systemLocale);
    }

    /**
     * Tries three sources in turn: the server language whose id equals the full locale tag, then
     * the one matching the base language, then the locale's own name for itself, capitalised. For
     * pt-BR with only "pt" listed, the second step matches. For de with no match at all, it gives
     * "Deutsch". It needs the app config and its language list to be present.
     */
    public String getSystemLanguageNameForDrawer() {
        List<Language> languages = appSettings.getAppConfigServerModel().getLanguages();
        Locale locale = getAppSpecificLocale();
        String systemLanguage = getLanguageNameFromLanguageTag(languages, locale);

        if (systemLanguage == null) {
            systemLanguage = getLanguageNameFromBaseLanguage(languages, locale);
        }

        if (systemLanguage == null) {
            String languageName = locale.getDisplayLanguage(locale);
            systemLanguage = StringExtKt.capitalise(languageName, locale);
        }

        return systemLanguage;
    }

    /**
     * Case-insensitive, and the first matching entry wins when ids repeat.
     */
    private String getLanguageNameFromLanguageTag(List<Language> languages, Locale locale) {
        String systemLanguageTag = locale.toLanguageTag();

        for (Language language : languages) {
            if (systemLanguageTag.equalsIgnoreCase(language.getLangageId())) {
                return language.getName();
            }
        }

        return null;
    }

    private String getLanguageNameFromBaseLanguage(List<Language> languages, Locale locale) {
        String baseLanguage = locale.getLanguage();

        for (Language language : languages) {
            if (baseLanguage.equalsIgnoreCase(language.getLangageId())) {
                return language.getName();
            }
        }

        return null;
    }

    public void forceSetAppSpecificLocale(Context context) {
        Locale appSpecificLocale = getAppSpecificLocale();

        setLocale(context, appSpecificLocale);
    }

    /**
     * Does nothing when there is no config or no language list. It changes the locale only when
     * getMismatchedLanguageIfExists returns a language id.
     */
    public void setAppLanguageIfNeeded(Context context) {
        if (!hasLanguageData()) {
            return;
        }

        String mismatchedLanguage = getMismatchedLanguageIfExists();

        if (mismatchedLanguage != null) {
            Timber.i("setAppLanguageIfNeeded invoked change language to %s", mismatchedLanguage);
            Locale languageLocale = localeProvider.createLocale(mismatchedLanguage);
            setLocale(context, languageLocale);
        }
    }

    /**
     * Returns a language id only when the config lists exactly one language that differs from the
     * current app tag. For example, app en-GB with only "de" listed returns "de". The check uses
     * equals with case, so "en-us" against a current "en-US" also counts as a mismatch.
     */
    private String getMismatchedLanguageIfExists() {
        AppConfigServerModel appConfigServerModel = appSettings.getAppConfigServerModel();
        List<Language> appConfigLanguages = appConfigServerModel.getLanguages();

        if (isOnlyOneLanguageAvailable(appConfigLanguages)) {
            Locale currentSystemLocale = getAppSpecificLocale();
            String currentSystemLanguageTag = currentSystemLocale.toLanguageTag();
            Language language = appConfigLanguages.get(0);
            String appConfigLanguageId = language.getLangageId();

            if (!currentSystemLanguageTag.equals(appConfigLanguageId)) {
                return appConfigLanguageId;
            }
        }

        return null;
    }

    private boolean hasLanguageData() {
        return appSettings.getAppConfigServerModel() != null &&
                appSettings.getAppConfigServerModel().getLanguages() != null;
    }

    private boolean isOnlyOneLanguageAvailable(List<Language> appConfigLanguages) {
        return appConfigLanguages != null && appConfigLanguages.size() == 1;
    }

    /**
     * Saves first, so later calls to getAppSpecificLocale read the new locale even while the disk
     * write is still pending.
     */
    public void setLocale(Context context, Locale locale) {
        persist(locale);

        updateResourcesLegacy(context, locale);
    }

    /**
     * The saved language defaults to the system language. The country defaults to the system
     * country only when the saved language is the system language; otherwise it defaults to null.
     * With system en-IE and a saved "fr" but no saved country, the result is createLocale("fr").
     * Because persist always writes a country, possibly an empty string, any locale saved by
     * setLocale takes the two-argument path.
     */
    private Locale getPersistedAppLocale(Locale systemLocale) {
        String systemLanguage = systemLocale.getLanguage();
        String language = sharedPreferences.getString(SELECTED_LANGUAGE, systemLanguage);
        String defaultCountry = systemLanguage.equalsIgnoreCase(language)
                ? systemLocale.getCountry()
                : null;
        String country = sharedPreferences.getString(SELECTED_COUNTRY, defaultCountry);

        if (country != null) {
            return localeProvider.createLocale(language, country);
        } else {
            return localeProvider.createLocale(language);
        }
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background.
     */
    private void persist(Locale locale){
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(SELECTED_LANGUAGE, locale.getLanguage());
        editor.putString(SELECTED_COUNTRY, locale.getCountry());
        editor.apply();
    }

    /**
     * Sets the process default locale, then changes the live Configuration in place, including
     * layout direction for right-to-left languages, and pushes it back to the Resources of the
     * given context.
     */
    private void updateResourcesLegacy(Context context, Locale locale){
        localeProvider.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Sends the full tag only when it is in SUPPORTED_LANGUAGES; otherwise it sends the base
     * language, even one not in the list. So en-US gives "en-US", en-IE gives "en", and ja-JP
     * gives "ja".
     */
    @NonNull
    public String getLanguageHeader() {
        Locale appSpecificLocale = getAppSpecificLocale();
        String appLanguageTag = appSpecificLocale.toLanguageTag();

        if (SUPPORTED_LANGUAGES.contains(appLanguageTag)) {
            return appLanguageTag;
        } else {
            return appSpecificLocale.getLanguage();
        }
    }

    /**
     * When the full app tag is not in the server's language list, it compares against the base
     * language instead; both comparisons ignore case. With app en-IE and server languages "en" and
     * "en-US", passing "en" returns true.
     */
    public boolean matchesCurrentSystemLang(String language) {
        Locale currentLocale = getAppSpecificLocale();
        String currentLanguage = currentLocale.toLanguageTag();

        if (!isLocaleSupportedInServerLanguages(currentLanguage)) {
            currentLanguage = getAppSpecificLocale().getLanguage();
            return language.equalsIgnoreCase(currentLanguage);
        }

        return language.equalsIgnoreCase(currentLanguage);
    }

    /**
     * A null language list counts as unsupported; a missing app config is not checked.
     */
    private boolean isLocaleSupportedInServerLanguages(String currentLanguage) {
        List<Language> languages = appSettings.getAppConfigServerModel()
                .getLanguages();

        if (languages == null) {
            return false;
        }

        for (Language language : languages) {
            if (language.getLangageId().equalsIgnoreCase(currentLanguage)) {
                return true;
            }
        }

        return false;
    }
}
