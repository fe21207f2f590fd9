/*
 * Checks the OkHttp client that Koin provides. Calls through the account API carry the device,
 * white-label, content-type, user-agent, cookie and language tags. A request to the maps host gets
 * no DeviceId or wlid, but its User-Agent and Content-Type are still replaced. The first test goes
 * through the StandInServer; the second captures the final request without sending it.
 */
package ie.welvitec.welvitec_android

import android.os.Build
import android.provider.Settings
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.util.LanguageSelectHelper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class MainInterceptorTest {

    private val koin = GlobalContext.get()
    /**
     * The expected User-Agent, built from the package name and the Android release.
     */
    private val userAgent = "welvitec-android/1.6.6 (${RuntimeEnvironment.getApplication().packageName}; Android ${Build.VERSION.RELEASE})"

    @Test
    fun everyApiCallIsTagged() {
        val server = startStandIn()
        try {
            signIn()
            koin.get<AccountRestServiceRx>().getAccountdetailsDeprecated().blockingFirst()
            // single() also fails if the call made more or fewer than one request.
            val request = server.requests.single()
            assertEquals("robolectric-device", request.requestUrl!!.queryParameter("DeviceId"))
            assertEquals("1", request.requestUrl!!.queryParameter("wlid"))
            assertEquals("application/json", request.getHeader("Content-Type"))
            assertEquals(userAgent, request.getHeader("User-Agent"))
            assertEquals(ALICE_SESSION, request.getHeader("Cookie"))
            assertEquals(koin.get<LanguageSelectHelper>().languageHeader, request.getHeader("Welvitec-Language"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun mapsRequestsGetNoDeviceOrWhiteLabelAndOneUserAgent() {
        // The device id is set here too, so its absence below comes from the host and not from a
        // missing id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        var sent: Request? = null
        // The app's client, with a last interceptor that keeps the tagged request instead of sending it.
        val client = koin.get<OkHttpClient>().newBuilder().addInterceptor(Interceptor { sent = it.request(); throw IOException() }).build()
        val request = Request.Builder().url("https://maps.googleapis.com/maps/api/geocode/json?latlng=1,2")
            .header("User-Agent", "other").header("Content-Type", "text/plain").build()
        // The capturing interceptor throws, so runCatching absorbs the failure once the request
        // has been kept.
        runCatching { client.newCall(request).execute() }
        assertNull(sent!!.url.queryParameter("DeviceId"))
        assertNull(sent!!.url.queryParameter("wlid"))
        assertEquals("1,2", sent!!.url.queryParameter("latlng"))
        // The caller's User-Agent and Content-Type are replaced, leaving one value each.
        assertEquals(listOf(userAgent), sent!!.headers("User-Agent"))
        assertEquals(listOf("application/json"), sent!!.headers("Content-Type"))
    }
}
