package ie.welvitec.welvitec_android.rx

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs background jobs on a pool of daemon threads that end when idle.
 */
class JobExecutor : Executor {

    /**
     * A cached pool, so idle threads end after sixty seconds. Its daemon threads never keep the
     * JVM alive.
     */
    private val threadPool = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "job-executor").apply { isDaemon = true }
    }

    override fun execute(command: Runnable) = threadPool.execute(command)
}
