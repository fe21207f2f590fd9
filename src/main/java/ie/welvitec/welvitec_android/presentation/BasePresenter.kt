/*
 * Base for MVP presenters. Each presenter gets its own Rx executor, built with a JobExecutor and
 * the Android main-thread scheduler, plus Koin-injected preferences and access to the AppSettings
 * and Basket singletons. It also resets the session on HTTP 401/403 errors. An execute extension
 * lets subclasses subscribe with plain lambdas.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.MvpPresenter

import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.presentation.view.BaseMvpVeiw
import ie.welvitec.welvitec_android.rx.JobExecutor
import ie.welvitec.welvitec_android.rx.RxExecutor
import ie.welvitec.welvitec_android.rx.RxExecutorImpl
import ie.welvitec.welvitec_android.util.SharedPreferenceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.HttpException

import timber.log.Timber

abstract class BasePresenter<V : BaseMvpVeiw> : MvpPresenter<V>(), KoinComponent {

    val rxExecutor: RxExecutor = RxExecutorImpl(JobExecutor(), AndroidSchedulers.mainThread())

    val preferences by inject<SharedPreferenceManager>()

    /**
     * Calls getInstance on every access rather than caching, so it always returns the current
     * singleton.
     */
    val appSettings: AppSettings
        get() = AppSettings.getInstance()

    val basket: Basket
        get() = Basket.getInstance()

    override fun onDestroy() {
        super.onDestroy()
        rxExecutor.onDestroy()
    }

    /**
     * Returns true only for an HttpException with code 401 or 403. In that case it clears the
     * stored account, blanks the cookie, records the current time through setmTimeLogin, saves,
     * and calls onUnauthorized on the view.
     */
    fun isUnauthorized(throwable: Throwable): Boolean {
        if (throwable is HttpException) {
            val code = throwable.code()
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
                Timber.w(throwable, "Unauthorised request")
                appSettings.userAccountDetail = null
                appSettings.cookie = ""
                appSettings.setmTimeLogin(System.currentTimeMillis())
                appSettings.save()

                viewState.onUnauthorized()
                return true
            }
        }
        return false
    }

    fun <T : Any> Observable<T>.execute(
            onNext: (T) -> Unit,
            onError: (Throwable) -> Unit
    ): Disposable {
        return rxExecutor.execute(this, Consumer<T> { next -> onNext(next) }, Consumer<Throwable> { throwable -> onError(throwable) })
    }
}
