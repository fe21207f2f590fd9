/*
 * Base view model that serves both as an AutoDispose scope and as a ready-made RxJava error
 * handler. Its lifecycle subject starts at CREATED and moves to CLEARED in onCleared, which ends
 * any subscription bound to it. Errors passed to accept are logged. On HTTP 401 or 403 the stored
 * login is wiped and onUnauthorized fires once.
 */
package ie.welvitec.welvitec_android.common

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.AccountDetailServerModel
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import retrofit2.HttpException
import timber.log.Timber
import java.net.HttpURLConnection

open class BaseViewModel(val appSettings: AppSettings) : ViewModel(), Consumer<Throwable>, LifecycleScopeProvider<BaseViewModel.ViewModelEvent> {

    private val _onUnauthorized = MutableLiveData<Event<Boolean>>()
    val onUnauthorized: LiveData<Event<Boolean>>
        get() = _onUnauthorized

    /**
     * Can be passed straight in as the onError of a subscribe. It runs on whatever thread delivers
     * the error, but the LiveData write inside isUnauthorized needs the main thread.
     */
    override fun accept(t: Throwable) {
        Timber.e(t)
        isUnauthorized(t)
    }

    private val lifecycleEvents = BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    override fun lifecycle(): Observable<ViewModelEvent> {
        return lifecycleEvents.hide()
    }

    @CallSuper
    override fun onCleared() {
        // CLEARED is emitted before super.onCleared, so bound subscriptions are disposed as part
        // of clearing.
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
    }

    override fun correspondingEvents() = correspondingEvents

    override fun peekLifecycle() = lifecycleEvents.value

    /**
     * Returns true only for an HttpException with code 401 or 403. For example, a 404 or an
     * IOException returns false and changes nothing. On a match it clears the account detail and
     * cookie, sets mTimeLogin to now, saves the settings and sets a one-shot Event, which must
     * happen on the main thread.
     */
    fun isUnauthorized(throwable: Throwable) : Boolean {
        if (throwable is HttpException) {

            // If the user is unauthorised or forbidden, sign them out
            if(throwable.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                    || throwable.code() == HttpURLConnection.HTTP_FORBIDDEN) {

                // Clear details and save
                Timber.w(throwable, "Unauthorised request")
                appSettings.userAccountDetail = null
                appSettings.cookie = ""
                appSettings.mTimeLogin = System.currentTimeMillis()
                appSettings.save()

                // Notify the client
                _onUnauthorized.value = true.toEvent()
                return true
            }
        }

        return false
    }

    enum class ViewModelEvent {
        CREATED,
        CLEARED,
    }

    companion object {

        // A subscription made while CREATED ends at CLEARED; binding after CLEARED is an error
        private val correspondingEvents = CorrespondingEventsFunction<ViewModelEvent> { event ->
            when (event) {
                ViewModelEvent.CREATED -> ViewModelEvent.CLEARED
                ViewModelEvent.CLEARED -> throw LifecycleEndedException()
            }
        }
    }
}
