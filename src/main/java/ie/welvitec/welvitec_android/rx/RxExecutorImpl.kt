/*
 * Subscribes each observable on a scheduler backed by the JobExecutor pool and delivers results on
 * the injected observe scheduler. Every resulting Disposable goes into one CompositeDisposable, so
 * onDestroy() can cancel them together.
 */
package ie.welvitec.welvitec_android.rx

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RxExecutorImpl(jobExecutor: JobExecutor, private val observeScheduler: Scheduler) : RxExecutor {

    /**
     * Wraps the executor, so subscription work runs on its daemon threads.
     */
    private val subscribeScheduler = Schedulers.from(jobExecutor)
    private val disposables = CompositeDisposable()

    override fun <T> execute(observable: Observable<T>, onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
        schedule(observable).subscribe(onNext, onError).also { disposables.add(it) }

    override fun <T> execute(observable: Observable<T>, onNext: Consumer<in T>): Disposable =
        schedule(observable).subscribe(onNext).also { disposables.add(it) }

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so execute() still
     * works after onDestroy().
     */
    override fun onDestroy() = disposables.clear()

    private fun <T> schedule(observable: Observable<T>) =
        observable.subscribeOn(subscribeScheduler).observeOn(observeScheduler)
}
