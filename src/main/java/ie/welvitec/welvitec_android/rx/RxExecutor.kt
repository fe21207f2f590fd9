package ie.welvitec.welvitec_android.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Runs observables in the background and delivers their results on one scheduler; onDestroy()
 * disposes every subscription made through it.
 */
interface RxExecutor {

    fun <T> execute(observable: Observable<T>, onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable

    /**
     * Without an onError, a failing observable's error goes to RxJavaPlugins.onError, which by
     * default crashes the app.
     */
    fun <T> execute(observable: Observable<T>, onNext: Consumer<in T>): Disposable

    fun onDestroy()
}
