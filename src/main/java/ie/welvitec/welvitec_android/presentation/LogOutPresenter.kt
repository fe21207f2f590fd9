/*
 * Logs the user out on this device and then on the server. Intercom is reset to an unidentified
 * user straight away. An observable chain then runs these steps in order: Mixpanel sign-out,
 * deleting saved favorites, clearing the stored session, and finally the server logout request.
 * Both the success and error callbacks clear stored shared preferences and tell the view it is
 * logged out. A failed server call therefore still ends the session locally.
 */
package ie.welvitec.welvitec_android.presentation

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.db.greendao.FavoritesDBService
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.presentation.view.LogOutMvpView
import io.intercom.android.sdk.Intercom
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import org.json.JSONObject
import org.koin.core.component.inject
import timber.log.Timber

@InjectViewState
class LogOutPresenter : BasePresenter<LogOutMvpView>() {

    private val mIntercom: Intercom by inject()
    private val mAccountRestService: AccountRestServiceRx by inject()
    private val mFavoritesDBService: FavoritesDBService by inject()

    fun logOut(context: Context) {
        mIntercom.reset()
        mIntercom.registerUnidentifiedUser()
        rxExecutor.execute(Observable
                .create { emitter: ObservableEmitter<Boolean> ->
                    emitter.onNext(mixpanelLogOut(context))
                    // mixpanelLogOut always returns true, so exactly one item flows on to the
                    // favorites and settings steps.
                    emitter.onComplete()
                }
                .doOnNext { mFavoritesDBService.deleteAll() }
                .doOnNext { clearAppSettings() }
                .flatMap { mAccountRestService.logout("") },
                {
                    // The same clean-up runs in both callbacks, so the view always receives
                    // onLogOut.
                    preferences.removeStoredSharedPreferencesData()
                    viewState.onLogOut()
                },
                {
                    preferences.removeStoredSharedPreferencesData()
                    viewState.onLogOut()
                })
    }

    /**
     * Drops the account detail and cookie and records the current time, then saves these changes
     * to the settings.
     */
    private fun clearAppSettings() {
        appSettings.apply {
            userAccountDetail = null
            cookie = ""
            setmTimeLogin(System.currentTimeMillis())
        }.save()

    }

    /**
     * Any failure is caught and logged here, including a null Mixpanel instance hitting the !!
     * operator. This keeps the logout chain running, and the method returns true either way.
     */
    private fun mixpanelLogOut(context: Context): Boolean {
        try {
            val mixpanel = MainActivity.initMixpanel(context)!!
            mixpanel.identify(AppSettings.getInstance().deviceId)
            val people = mixpanel.people
            people.identify(AppSettings.getInstance().deviceId)
            val json = JSONObject()
            mixpanel.track("Logout success")
            // The profile's phone and name are overwritten with a single space.
            json.put("\$phone", " ")
            json.put("\$name", " ")
            people.set(json)
        } catch (e: Exception) {
            Timber.e(e, "Error clearing MAT and MixPanel")
        }
        return true
    }

}
