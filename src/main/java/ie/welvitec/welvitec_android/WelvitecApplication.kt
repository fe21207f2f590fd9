/*
 * Application entry point: stores itself in a static field for getApplication and getContext,
 * plants Timber's debug tree and starts Koin with three DI modules; onTerminate stops Koin and
 * removes all Timber trees.
 */
package ie.welvitec.welvitec_android

import android.app.Application
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber

/**
 * Starts logging and the Koin graph for the whole app.
 */
class WelvitecApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before Timber and Koin start, so code they run can already call getContext.
        application = this
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@WelvitecApplication)
            modules(DI.appModule, DI.viewModelsModule, DI.wrappers)
        }
    }

    override fun onTerminate() {
        stopKoin()
        Timber.uprootAll()
        super.onTerminate()
    }

    companion object {
        private lateinit var application: WelvitecApplication

        @JvmStatic
        fun getApplication(): Application = application

        @JvmStatic
        fun getContext(): Context = application.applicationContext
    }
}
