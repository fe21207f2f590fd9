/*
 * Rewrites each outgoing OkHttp request before it continues down the chain. For hosts other than
 * maps.googleapis.com it appends DeviceId and wlid query parameters. For every request it sets a
 * JSON Content-Type, a User-Agent built from a string resource, the cookie from AppSettings and a
 * language header taken from the injected LanguageSelectHelper. AppSettings is read again on each
 * call, so a changed cookie or whiteLabelId reaches the next request without rebuilding the
 * client.
 */
package ie.welvitec.welvitec_android

import android.content.Context
import android.os.Build
import android.provider.Settings

import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.LanguageSelectHelper

import okhttp3.Interceptor
import okhttp3.Response

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainInterceptor(val context: Context) : Interceptor, KoinComponent {

    private val HEADER_COOKIE = "Cookie"
    private val HEADER_USER_AGENT = "User-Agent"
    /**
     * Despite the name, this is the value written into the Content-Type header.
     */
    private val HEADER_ACCEPT_JSON = "application/json"
    private val HEADER_CONTENT_TYPE = "Content-Type"
    private val QUERY_DEVICE_ID = "DeviceId"
    private val WELVITEC_LANGUAGE = "Welvitec-Language"


    private val WLID = "wlid"

    /**
     * Koin resolves this lazily on first use, so a LanguageSelectHelper definition must be
     * registered before the first request passes through.
     */
    private val languageSelectHelper: LanguageSelectHelper by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val originalHttpUrl = request.url
        // The builder starts from the original URL, so the existing path and query parameters are
        // kept and any new ones are added after them.
        val url = originalHttpUrl.newBuilder()

        // Add device and white label queries, except for Google Maps requests
        if (originalHttpUrl.host != "maps.googleapis.com") {
            url.addQueryParameter(QUERY_DEVICE_ID, getDeviceId())
            url.addQueryParameter(WLID, AppSettings.getInstance().whiteLabelId.toString())
        }

        // Add Content-Type, User-Agent, Cookie and language headers
        val requestBuilder = request.newBuilder()
            .removeHeader(HEADER_CONTENT_TYPE)
            .addHeader(HEADER_CONTENT_TYPE, HEADER_ACCEPT_JSON)
            .removeHeader(HEADER_USER_AGENT)
            .addHeader(HEADER_USER_AGENT, generateUserAgent())
            .addHeader(HEADER_COOKIE, AppSettings.getInstance().cookie)
            .addHeader(WELVITEC_LANGUAGE, getCurrentLocale())
            .url(url.build())
            .build()

        // Only the rewritten request reaches the next interceptor or the network. Content-Type and
        // User-Agent are removed before being added because addHeader appends, so without the
        // removal the request could carry two values.
        return chain.proceed(requestBuilder)
    }

    /**
     * Generate a new User-Agent string
     */
    private fun generateUserAgent(): String {
        // Fills the resource's format arguments in order with a fixed client name, the package
        // name, a fixed version string and the device's Android release. It then trims characters
        // at or below a space from both ends.
        return context.resources.getString(
            R.string.User_Agent_Android,
            "welvitec-android",
            context.packageName,
            "1.6.6",
            Build.VERSION.RELEASE
        ).trim { it <= ' ' }
    }

    /**
     * Get the language header for the selected locale
     */
    private fun getCurrentLocale(): String = languageSelectHelper.languageHeader

    /**
     * Get Android Id
     */
    private fun getDeviceId(): String = Settings.Secure.getString(
        this.context.contentResolver,
        Settings.Secure.ANDROID_ID
    )
}
