/*
 * Fetches the app config from the sharing REST service and retries every five seconds until a
 * non-null config arrives. On success it stores the config in AppSettings under a shared lock,
 * notifies the view, and then starts Google and Facebook analytics from the stored tokens. On an
 * error or an empty payload it reports the failure to the view and schedules another attempt.
 * Every request and timer runs through the rxExecutor that BasePresenter tears down in onDestroy.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState

import ie.welvitec.welvitec_android.WelvitecApplication
import ie.welvitec.welvitec_android.data.api.SharingRestServiceRx
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.AppConfigServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.presentation.view.AppConfigMvpView
import ie.welvitec.welvitec_android.util.WelvitecEventTracker

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.koin.core.component.inject

import timber.log.Timber

@InjectViewState
class AppConfigPresenter : BasePresenter<AppConfigMvpView>() {
    private val sharingRestService by inject<SharingRestServiceRx>()

    /**
     * saveConfig must run before the two init calls because both read
     * appSettings.appConfigServerModel. If the payload was null, they log and return. Retries have
     * no cap.
     */
    fun updateAppConfig() {
        rxExecutor.execute(sharingRestService.getAppConfig(),
                Consumer { model ->
                    saveConfig(model)
                    initGoogleAnalytics()
                    initFacebookAnalytics()
                },
                Consumer { error ->
                    updateAppConfigAfterDelay()
                    viewState.onAppConfigUpdateFailed(error)
                }
        )
    }

    private fun saveConfig(responseServerModel: ResponseServerModel<AppConfigServerModel>) {
        val appConfigServerModel = responseServerModel.data
        if (appConfigServerModel != null) {
            // Holds AppSettings.restaurantsWasLoadedLock so that other code using that lock sees
            // the contact form, the config and the save applied together.
            synchronized(AppSettings.restaurantsWasLoadedLock) {
                appSettings.setContactFormById(appConfigServerModel.contactFormType)
                appSettings.appConfigServerModel = appConfigServerModel //save app config locally
                appSettings.save()
                viewState.onAppConfigUpdated(appConfigServerModel)
            }
        } else {
            updateAppConfigAfterDelay()
            viewState.onAppConfigUpdateFailed(Exception("app config == null"))
        }
    }

    /**
     * Fires updateAppConfig once after a 5 s timer. Its failure paths call back here, which forms
     * an unbounded loop with one attempt every 5 s.
     */
    private fun updateAppConfigAfterDelay() {
        rxExecutor.execute(Observable.timer(5, TimeUnit.SECONDS),
                Consumer { tick ->
                    updateAppConfig()
                }
        )
    }

    private fun initFacebookAnalytics() {
        if (appSettings.appConfigServerModel == null) {
            Timber.e("trying to init facebook analytics before config was set")
            return
        }
        WelvitecEventTracker.getInstance().initFacebookAnalytics(WelvitecApplication.getApplication(), WelvitecApplication.getContext(), appSettings.appConfigServerModel.facebookFirstToken)
    }

    private fun initGoogleAnalytics() {
        if (appSettings.appConfigServerModel == null) {
            Timber.e("trying to init google analytics before config was set")
            return
        }
        WelvitecEventTracker.getInstance().initGoogleAnalytics(WelvitecApplication.getContext(), appSettings.appConfigServerModel.googleAnalyticsTokensList)
    }

}
