package ie.welvitec.welvitec_android.util.extensions

import java.util.Locale

/**
 * Upper-cases the first letter by the rules of the given locale.
 */
fun String.capitalise(locale: Locale): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
