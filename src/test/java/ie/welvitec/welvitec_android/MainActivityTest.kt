/*
 * Opens MainActivity under Robolectric with the seeded account signed in, taps its name, SMS and
 * log-out controls, and checks what each one changed. The checks cover the StandInServer's
 * account, AppSettings, Intercom, Mixpanel, the database and the settings file. Each test calls
 * open first, then waits for the status text, whose string marks the end of the background
 * request.
 */
package ie.welvitec.welvitec_android

import android.database.DatabaseUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.mixpanel.android.mpmetrics.MixpanelAPI
import ie.welvitec.welvitec_android.data.db.WelvitecDatabase
import ie.welvitec.welvitec_android.model.AppSettings
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The account's controls on the launcher, as a user taps them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so each test starts its own server, which
     * tearDown stops.
     */
    private val server = startStandIn()
    private lateinit var activity: MainActivity

    @After fun tearDown() = server.stop()

    /** Opens the launcher with [session] saved, as a login leaves it, once the config has loaded. */
    private fun open(session: String = ALICE_SESSION) {
        // The session is saved before the activity is built, so the activity starts signed in.
        signIn(session).save()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Controls are only used after the app config has arrived.
        awaitUntil { AppSettings.getInstance().appConfigServerModel != null }
    }

    /**
     * Fails at once if the layout lacks the view.
     */
    private fun <V : View> view(id: Int) = activity.findViewById<V>(id)!!
    private fun awaitStatus(text: Int) = awaitUntil { view<TextView>(R.id.statusText).text == app.getString(text) }
    /**
     * Reads the seeded account's Details as the server holds them now, not the app's own copy.
     */
    private fun details(field: String) = server.account(ALICE_SESSION)!!.getAsJsonObject("Details").get(field)

    @Test
    fun savingANameChangesItOnTheServerInTheSettingsAndInIntercom() {
        open()
        assertEquals("Alice", view<EditText>(R.id.nameField).text.toString())
        view<EditText>(R.id.nameField).setText("Bob")
        view<View>(R.id.saveNameButton).performClick()
        awaitStatus(R.string.status_name_saved)
        assertEquals("Bob", details("CustomerName").asString)
        assertEquals("Bob", AppSettings.getInstance().userAccountDetail.customerName)
        assertEquals("Bob", Intercom.client().userAttributes["name"])
    }

    @Test
    fun turningSmsPromotionsOnChangesTheAccountsFlag() {
        open()
        // The switch starts off, so one click turns it on.
        assertFalse(view<CompoundButton>(R.id.smsPromotionsSwitch).isChecked)
        view<View>(R.id.smsPromotionsSwitch).performClick()
        awaitStatus(R.string.status_sms_saved)
        assertTrue(details("SmsPromotionsEnabled").asBoolean)
        assertEquals(true, AppSettings.getInstance().userAccountDetail.isSmsPromotionsEnabled)
    }

    @Test
    fun logOutSendsLogOffAndClearsEverything() {
        // The favourite row and the Intercom name are set before open, so the test can check that
        // logout removes them.
        val database = GlobalContext.get().get<WelvitecDatabase>().writableDatabase
        database.execSQL("INSERT INTO ${WelvitecDatabase.TABLE_FAVOURITES} (restaurant_id) VALUES (10)")
        Intercom.client().updateUser(UserAttributes.Builder().withName("Alice").build())
        open()
        view<View>(R.id.logOutButton).performClick()
        awaitStatus(R.string.status_logged_out)
        // Logout leaves Intercom with an unidentified registration rather than with no
        // registration.
        assertTrue(Intercom.client().isUserRegistered && !Intercom.client().isUserIdentified)
        assertTrue(Intercom.client().userAttributes.isEmpty())
        val mixpanel = MixpanelAPI.getInstance(app, "mixpanel-wl1")
        assertTrue("Logout success" in mixpanel.trackedEvents)
        // A single space is what the Mixpanel blanking writes over each property.
        assertEquals(" ", mixpanel.people.properties["\$name"])
        assertEquals(0L, DatabaseUtils.queryNumEntries(database, WelvitecDatabase.TABLE_FAVOURITES))
        assertNull(AppSettings.getInstance().userAccountDetail)
        assertEquals("", AppSettings.getInstance().cookie)
        assertTrue(server.requests.any { it.requestUrl!!.encodedPath == "/Account/LogOff" })
        // The whole settings file is emptied, not just the cookie.
        assertTrue(stored().isEmpty())
    }

    @Test
    fun anUnknownSessionIsSignedOut() {
        // The StandInServer does not know this session, so the save is refused and the app signs
        // out.
        open("session=unknown")
        // This time is taken before the tap, so an mTimeLogin at or after it shows that the
        // sign-out stamped the login time.
        val since = System.currentTimeMillis()
        view<View>(R.id.saveNameButton).performClick()
        awaitStatus(R.string.status_signed_out)
        assertNull(AppSettings.getInstance().userAccountDetail)
        assertTrue(AppSettings.getInstance().mTimeLogin >= since)
        assertTrue(stored()["settings"].toString().contains("\"cookie\":\"\""))
    }
}
