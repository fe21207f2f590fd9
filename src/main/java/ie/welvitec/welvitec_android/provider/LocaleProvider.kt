package ie.welvitec.welvitec_android.provider

import java.util.Locale

/**
 * Creates and sets locales, so the language logic can be run with any system locale.
 */
class LocaleProvider {

    fun getDefaultLocale(): Locale = Locale.getDefault()

    fun createLocale(languageTag: String): Locale = Locale.forLanguageTag(languageTag)

    fun createLocale(language: String, country: String): Locale = Locale(language, country)

    /**
     * Changes the JVM-wide default, which every later Locale.getDefault() call returns.
     */
    fun setDefault(locale: Locale) = Locale.setDefault(locale)
}
