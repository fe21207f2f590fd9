package ie.welvitec.welvitec_android.common.network

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Where view models do their work (io) and where they deliver results (ui, the main thread).
 */
class SchedulerProvider {

    fun io(): Scheduler = Schedulers.io()

    /**
     * Results that touch views must be observed on this scheduler.
     */
    fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
