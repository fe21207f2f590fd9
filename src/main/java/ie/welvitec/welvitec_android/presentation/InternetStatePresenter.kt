/*
 * Tracks whether the app can reach its backend and reports each change to the view. A check first
 * asks the device whether any network exists. It then uses an app-config request as a reachability
 * probe. A failed check marks the app disconnected and starts a two-second timer that checks
 * again, so the retries repeat until a check succeeds, onPause runs or the timer is cancelled.
 * Every entry point calls cancelDelay first, so at most one timer is pending.
 */
package ie.welvitec.welvitec_android.presentation

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.SharingRestServiceRx
import ie.welvitec.welvitec_android.presentation.view.InternetStateView
import ie.welvitec.welvitec_android.util.InternetStateUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.koin.core.component.inject

@InjectViewState
class InternetStatePresenter : BasePresenter<InternetStateView>() {

    private val sharingRestService: SharingRestServiceRx by inject()
    /**
     * Handle of the pending retry timer, or null when none is scheduled.
     */
    private var disposable: Disposable? = null
    /**
     * True after the last check found no connection, and also when a success arrived while no view
     * was attached.
     */
    private var isNetworkDisconnect = false

    fun checkInternetConnection(context: Context) {
        cancelDelay()
        if (!InternetStateUtil.hasNetwork(context)) {
            setConnectState(false, context)
            return
        }
        rxExecutor.execute(sharingRestService.getAppConfig(),
                { response -> setConnectState(true, context) },
                { throwable -> setConnectState(false, context) })
    }

    private fun checkInternetConnectionAfterDelay(context: Context) {
        // The timer's error path also runs a check, so a failed timer does not end the retry loop.
        disposable = rxExecutor.execute(Observable.timer(CHECK_STATE_SECONDS, TimeUnit.SECONDS),
                { aLong -> checkInternetConnection(context) },
                { throwable -> checkInternetConnection(context) })
    }

    fun onResume(context: Context) {
        cancelDelay()
        // Only re-checks when the last known state was disconnected; a connected state is left as
        // it is.
        if (isNetworkDisconnect)
            checkInternetConnection(context)
    }

    fun onPause() {
        cancelDelay()
    }

    private fun setConnectState(isConnected: Boolean, context: Context) {
        cancelDelay()
        if (isConnected) {
            // With no view attached the success cannot be shown, so the flag stays true and the
            // next onResume checks again.
            if (attachedViews.isEmpty()) {
                isNetworkDisconnect = true
                return
            }
            isNetworkDisconnect = false
            viewState.onInternetConnected()
        } else {
            isNetworkDisconnect = true
            viewState.onInternetDisconnected()
            checkInternetConnectionAfterDelay(context)
        }
    }

    private fun cancelDelay() {
        if (disposable != null)
            disposable!!.dispose()
        disposable = null
    }

    companion object {
        private const val CHECK_STATE_SECONDS = 2L
    }

}
