package ie.welvitec.welvitec_android.presentation

import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.provider.Settings
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.GoogleAnalytics
import ie.welvitec.welvitec_android.ALICE_SESSION
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.awaitUntil
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.AppConfigServerModel
import ie.welvitec.welvitec_android.presentation.view.*
import ie.welvitec.welvitec_android.signIn
import ie.welvitec.welvitec_android.standin.StandInServer
import ie.welvitec.welvitec_android.startStandIn
import ie.welvitec.welvitec_android.stored
import io.reactivex.Scheduler
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.SECONDS

/** A view for every presenter here: it records what it is told, in order. */
class Screen : AppConfigMvpView, InternetStateView, ChangeUserNameMvpView, ProfileSettingsMvpView, LogOutMvpView {
    /**
     * Filled from whatever thread calls the view.
     */
    val told = mutableListOf<String>()
    override fun onUnauthorized() { told += "unauthorized" }
    override fun onAppConfigUpdated(appConfigServerModel: AppConfigServerModel) { told += "config" }
    override fun onAppConfigUpdateFailed(throwable: Throwable) { told += "config failed" }
    override fun onInternetConnected() { told += "connected" }
    override fun onInternetDisconnected() { told += "disconnected" }
    override fun onChangeUserNameSuccess() { told += "name changed" }
    override fun onChangeUserNameFailed(throwable: Throwable) { told += "name failed" }
    override fun onToggleSmsPromotionFlag() { told += "sms" }
    override fun onLogOut() { told += "logged out" }
}

/** RxJava's computation scheduler in these tests: timers wait for [time] and their delays are kept. */
class Clock : Scheduler() {
    /**
     * Scheduled work runs only when a test calls advanceTimeBy or similar on this scheduler.
     */
    val time = TestScheduler()
    /**
     * Synchronized because presenters schedule their timers from background threads while the test
     * thread reads the list.
     */
    val delays: MutableList<Long> = Collections.synchronizedList(mutableListOf())
    /**
     * Work given to a worker is delegated without being logged, so only scheduleDirect calls
     * appear in delays.
     */
    override fun createWorker() = time.createWorker()
    /**
     * A 5000 ms delay is logged as 5; anything under a second is logged as 0.
     */
    override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit) =
        time.scheduleDirect(run, delay, unit).also { delays += unit.toSeconds(delay) }
}

@RunWith(RobolectricTestRunner::class)
class PresentersTest {

    private val app = RuntimeEnvironment.getApplication()
    private val screen = Screen()
    private val clock = Clock()
    private var server: StandInServer? = null

    /**
     * Attaches the shared Screen and returns the presenter, so a call can follow in one chain.
     */
    private fun <P : BasePresenter<in Screen>> P.shown() = apply { attachView(screen) }

    @Before fun setUp() {
        // Must be installed before any presenter schedules work, or the real computation scheduler
        // would be used and the delays would not be seen.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Gives the device a fixed ANDROID_ID under Robolectric.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
    }

    @After fun tearDown() {
        // Null when a test never started a server.
        server?.stop()
        // Drops the clock handler so later tests get the default schedulers again.
        RxJavaPlugins.reset()
    }

    @Test
    fun appConfigIsSavedTrackersStartedAndViewTold() {
        server = startStandIn()
        // Both Facebook ids are cleared first, so the facebook-wl1 values asserted below can only
        // have come from the config update.
        FacebookSdk.setApplicationId(null)
        AppEventsLogger.activateApp(app, null)
        AppConfigPresenter().shown().updateAppConfig()
        awaitUntil { screen.told == listOf("config") }
        assertEquals("mixpanel-wl1", AppSettings.getInstance().appConfigServerModel.mixpanelToken)
        assertTrue(stored()["settings"].toString().contains("\"contactFormType\":2"))
        assertEquals("facebook-wl1", FacebookSdk.getApplicationId())
        assertEquals("facebook-wl1", AppEventsLogger.getActivatedApplicationId())
        assertTrue(GoogleAnalytics.getInstance(app).trackers.any { it.trackingId == "UA-0001-1" })
    }

    @Test
    fun appConfigErrorOrNoDataTellsViewAndRetriesAfterFiveSeconds() {
        AppConfigPresenter().shown().updateAppConfig() // nothing listens: an error
        awaitUntil { clock.delays.size == 1 }
        // Renaming the key "1" to "9" leaves white label 1 with no entry, so the server answers
        // without data.
        val data = File("stubs/server/standin-data.json").readText().replace("\"1\": {", "\"9\": {")
        server = StandInServer(File.createTempFile("standin", ".json").apply { deleteOnExit(); writeText(data) })
            .start(app.getString(R.string.api_base_url)) // answers Success=false, no data, for white label 1
        // The failed first attempt scheduled a retry in 5 seconds; advancing exactly 5 runs it
        // against the new server, which fails again and schedules the next retry.
        clock.time.advanceTimeBy(5, SECONDS)
        awaitUntil { clock.delays.size == 2 }
        // Only the retry reached the server; the first attempt was made before it started.
        assertEquals(1, server!!.requests.size)
        assertEquals(listOf("config failed", "config failed"), screen.told)
        assertEquals(listOf(5L, 5L), clock.delays)
        assertNull(AppSettings.getInstance().appConfigServerModel)
    }

    @Test
    fun disconnectedRechecksEveryTwoSecondsUntilPausedAndResumeChecksAgain() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        val presenter = InternetStatePresenter().shown()
        // The device still reports a network here, yet the check fails because no server is
        // running, and a recheck is scheduled in 2 seconds.
        presenter.checkInternetConnection(app) // a network, but the server cannot be reached
        awaitUntil { clock.delays.size == 1 }
        shadowOf(connectivity).setActiveNetworkInfo(null)
        clock.time.advanceTimeBy(2, SECONDS)
        awaitUntil { clock.delays.size == 2 }
        assertEquals(listOf("disconnected", "disconnected"), screen.told)
        assertEquals(listOf(2L, 2L), clock.delays)

        // Once paused, advancing past the 2-second recheck adds nothing to the view log; idling
        // the main looper runs any callback that was queued.
        presenter.onPause()
        clock.time.advanceTimeBy(2, SECONDS)
        shadowOf(getMainLooper()).idle()
        assertEquals(2, screen.told.size)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        server = startStandIn()
        presenter.onResume(app)
        awaitUntil { screen.told.last() == "connected" }
    }

    @Test
    fun connectedWithNoViewAttachedLeavesOnResumeToCheckAgain() {
        server = startStandIn()
        val presenter = InternetStatePresenter()
        shadowOf(getMainLooper()).idle()
        presenter.checkInternetConnection(app)
        // Waits up to 500 × 10 ms, about 5 seconds, until the server's reply is queued on the main
        // looper, which is seen as the looper no longer being idle.
        for (i in 1..500) if (shadowOf(getMainLooper()).isIdle) Thread.sleep(10) // until the reply waits on the main thread
        // Runs the queued reply while no view is attached, so nothing is told.
        shadowOf(getMainLooper()).idle()
        presenter.shown().onResume(app)
        awaitUntil { screen.told == listOf("connected") }
        // One request from the first check and one from onResume.
        assertEquals(2, server!!.requests.size)
    }

    @Test
    fun otherErrorsReachTheViewAndKeepTheCachedChange() {
        // With no server, the name change fails, while the SMS toggle still reports "sms".
        signIn() // nothing listens
        ChangeUserNamePresenter().shown().changeUserName("Carol")
        ProfileSettingsPresenter().shown().toggleSmsPromotionFlag(true)
        awaitUntil { screen.told.size == 2 }
        // The two calls finish in no fixed order, so only the set is compared.
        assertEquals(setOf("name failed", "sms"), screen.told.toSet())
        // The failed change stays in the cached account detail and the cookie is kept.
        assertEquals("Carol", AppSettings.getInstance().userAccountDetail.customerName)
        assertEquals(true, AppSettings.getInstance().userAccountDetail.isSmsPromotionsEnabled)
        assertEquals(ALICE_SESSION, AppSettings.getInstance().cookie)
    }

    @Test
    fun unauthorizedOrForbiddenSignsOut() {
        server = startStandIn()
        signIn("session=unknown")
        ProfileSettingsPresenter().shown().toggleSmsPromotionFlag(true)
        awaitUntil { screen.told.isNotEmpty() }
        assertEquals(listOf("unauthorized"), screen.told)
        assertNull(AppSettings.getInstance().userAccountDetail)

        val presenter = LogOutPresenter().shown()
        signIn()
        // A 403 counts as unauthorized, clears the cookie and tells the view once more.
        assertTrue(presenter.isUnauthorized(HttpException(Response.error<Any>(403, "".toResponseBody()))))
        assertEquals("", AppSettings.getInstance().cookie)
        signIn()
        // A 500 or an IOException is not unauthorized and leaves the cookie in place.
        assertFalse(presenter.isUnauthorized(HttpException(Response.error<Any>(500, "".toResponseBody()))))
        assertFalse(presenter.isUnauthorized(IOException()))
        assertEquals(ALICE_SESSION, AppSettings.getInstance().cookie)
        // One "unauthorized" from the toggle and one from the 403 check.
        assertEquals(2, screen.told.size)
    }

    @Test
    fun logOutWithoutConfigOrServerStillFinishes() {
        // Saved so that the logout's clearing of stored data can be seen.
        signIn().save()
        LogOutPresenter().shown().logOut(app)
        awaitUntil { screen.told == listOf("logged out") }
        // Log out still finishes and clears stored data and the cookie, with no config and no
        // server.
        assertTrue(stored().isEmpty())
        assertEquals("", AppSettings.getInstance().cookie)
    }
}
