package ie.welvitec.welvitec_android.util

import android.content.Context
import ie.welvitec.welvitec_android.model.AppSettings

/**
 * Owns the preferences file the app settings are stored in.
 */
class SharedPreferenceManager(context: Context) {

    private val preferences = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun removeStoredSharedPreferencesData() {
        // Empties the file AppSettings uses. An AppSettings instance already loaded keeps its
        // values in memory.
        preferences.edit().clear().apply()
    }
}
