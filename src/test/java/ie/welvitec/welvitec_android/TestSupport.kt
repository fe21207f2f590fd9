package ie.welvitec.welvitec_android

import android.os.Looper
import android.provider.Settings
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.standin.StandInServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The seeded account's session cookie in stubs/server/standin-data.json. */
const val ALICE_SESSION = "session=alice"

/**
 * Starts the server stand-in at the app's api_base_url. A real device always has an ANDROID_ID,
 * which every request carries; Robolectric's has none until it is set.
 */
fun startStandIn(): StandInServer {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
    return StandInServer().start(app.getString(R.string.api_base_url))
}

/** Signs the seeded account in, as the login screen would. */
fun signIn(session: String = ALICE_SESSION) = AppSettings.getInstance().apply {
    cookie = session
    // Only UserId and CustomerName are set; every other account field keeps Gson's default.
    userAccountDetail = com.google.gson.Gson().fromJson(
        "{\"UserId\": 42, \"CustomerName\": \"Alice\"}", ie.welvitec.welvitec_android.model.net.AccountDetailServerModel::class.java
    )
}

/** What the app's settings file holds now. */
fun stored(): Map<String, *> = RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREFERENCES_NAME, 0).all

/** Runs the main looper until the condition holds, while replies arrive on background threads. */
fun awaitUntil(timeoutMillis: Long = 5_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        // The deadline is checked before each pass, so a condition that never holds throws after
        // timeoutMillis.
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMillis ms" }
        // Idling runs the callbacks posted to the main thread; the sleep gives background replies
        // time to arrive.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
