/*
 * Checks how LanguageSelectHelper picks the app locale and the language header from the system
 * locale, a saved choice and the server's list of languages. given() sets the JVM default locale
 * and puts a config carrying only that list into AppSettings; each test then reads the helper's
 * results or calls setLocale or setAppLanguageIfNeeded and reads the saved preference, the default
 * locale and the resources' locale. The default locale is restored after every test.
 */
package ie.welvitec.welvitec_android.util

import android.preference.PreferenceManager
import com.google.gson.Gson
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.AppConfigServerModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageSelectHelperTest {

    /**
     * Captured when the test instance is created, before any test changes it.
     */
    private val systemLocale = Locale.getDefault()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * GlobalContext.get() throws unless Koin has already been started before this test class is
     * built.
     */
    private val helper = GlobalContext.get().get<LanguageSelectHelper>()

    @After
    fun restoreLocale() = Locale.setDefault(systemLocale)

    /** Sets the system locale and the server's languages (id to name), as the config brings them. */
    private fun given(system: String, vararg languages: Pair<String, String>) {
        Locale.setDefault(Locale.forLanguageTag(system))
        // With no pairs this yields {"Languages":[]}, an empty list rather than a missing member.
        val json = languages.joinToString(",", "{\"Languages\":[", "]}") { "{\"LangageId\":\"${it.first}\",\"Name\":\"${it.second}\"}" }
        AppSettings.getInstance().appConfigServerModel = Gson().fromJson(json, AppConfigServerModel::class.java)
    }

    @Test
    fun savedChoiceOutlivesTheSystemLocaleAndSetsTheHeader() {
        given("en-IE")
        helper.setLocale(app, Locale("pt", "BR"))
        Locale.setDefault(Locale.US)

        // Only the language part "pt" is saved, yet the locale read below is still pt-BR while the
        // system locale is now en-US.
        assertEquals("pt", prefs.getString("Locale.Helper.Selected.Language", null))
        assertEquals(Locale("pt", "BR"), helper.appSpecificLocale)
        assertEquals(Locale("pt", "BR"), app.resources.configuration.locale)
        assertEquals("pt-BR", helper.languageHeader)
    }

    @Test
    fun localeFromSystemOrSavedLanguageAndTheHeaderFallsBackToTheBaseLanguage() {
        given("de-AT")
        // With no saved choice the system locale is used as it is, but the header drops AT and
        // gives only "de".
        assertEquals(Locale("de", "AT"), helper.appSpecificLocale)
        assertEquals("de", helper.languageHeader)
        given("es-MX")
        // For es-MX, by contrast, the header keeps the full tag.
        assertEquals("es-MX", helper.languageHeader)

        // A saved language other than the system's does not take the system's country.
        given("en-IE")
        prefs.edit().putString("Locale.Helper.Selected.Language", "fr").commit()
        assertEquals(Locale("fr"), helper.appSpecificLocale)
        assertEquals("fr", helper.languageHeader)
    }

    @Test
    fun drawerNameByTagThenBaseLanguageThenTheLocalesOwnName() {
        val languages = arrayOf("en-US" to "English (US)", "de" to "Deutsch", "fr-CA" to "Canadien")
        given("en-US", *languages)
        assertEquals("English (US)", helper.systemLanguageNameForDrawer)
        given("de-CH", *languages)
        assertEquals("Deutsch", helper.systemLanguageNameForDrawer)
        // fr-CA is not supported, so the server's entry is dropped.
        given("fr-CA", *languages)
        assertEquals("Français", helper.systemLanguageNameForDrawer)
    }

    @Test
    fun switchesOnlyToTheServersSingleOtherLanguage() {
        // Two languages, or one that matches the system language, or no config at all: in each
        // case nothing is saved and the default locale is left alone.
        given("en-US", "en-US" to "English", "de" to "Deutsch")
        helper.setAppLanguageIfNeeded(app)
        given("en-US", "en-US" to "English")
        helper.setAppLanguageIfNeeded(app)
        AppSettings.getInstance().appConfigServerModel = null
        helper.setAppLanguageIfNeeded(app)
        assertNull(prefs.getString("Locale.Helper.Selected.Language", null))
        assertEquals(Locale.US, Locale.getDefault())

        // When the server lists one language other than the system's, that language becomes the
        // JVM default, the helper's locale and the resources' locale, with no country.
        given("en-US", "de" to "Deutsch")
        helper.setAppLanguageIfNeeded(app)
        assertEquals(Locale("de"), Locale.getDefault())
        assertEquals(Locale("de"), helper.appSpecificLocale)
        assertEquals("de", app.resources.configuration.locale.language)
    }

    @Test
    fun matchesTheFullTagWhenTheServerListsItElseTheBaseLanguage() {
        val languages = arrayOf("en-US" to "English (US)", "de" to "Deutsch")
        given("en-US", *languages)
        // A listed full tag such as en-US is matched without regard to case, and then the bare
        // base language does not match.
        assertTrue(helper.matchesCurrentSystemLang("en-us"))
        assertFalse(helper.matchesCurrentSystemLang("en"))
        given("de-AT", *languages)
        // When only the base language de is listed, de-AT matches as "DE", while the full tag
        // de-AT does not.
        assertTrue(helper.matchesCurrentSystemLang("DE"))
        assertFalse(helper.matchesCurrentSystemLang("de-AT"))
    }
}
