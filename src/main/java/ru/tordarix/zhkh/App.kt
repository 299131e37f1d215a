/*
 * Application class that initializes Firebase Analytics, AppMetrica and Koin dependency injection
 * once when the process starts. It also registers with the process-wide lifecycle so that a static
 * flag records whether the app is in the foreground. The companion object gives static access to
 * the app instance, the analytics object and that flag. Both accessors force-unwrap their values,
 * so they throw if called before onCreate has run.
 */
package ru.tordarix.zhkh

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import ru.tordarix.vdgb_baseobjects.ErrorHandler
import ru.tordarix.vdgb_baseobjects.Response
import ru.tordarix.zhkh.data.UrlRepository
import ru.tordarix.zhkh.di.Di

class App() : MultiDexApplication(), LifecycleObserver {

    companion object {
        private var mFirebaseAnalytics: FirebaseAnalytics? = null
        private var mIsActive: Boolean = false
        private var sApp: App? = null

        /**
         * Throws NullPointerException until onCreate has assigned the analytics instance.
         */
        fun analytics(): FirebaseAnalytics = mFirebaseAnalytics!!

        fun app(): App = sApp!!

        fun isActive(): Boolean = mIsActive

        fun toastError(
            context: Context?,
            response: Response
        ) {
            ErrorHandler.getInstance().toastError(context, response)
        }
    }

    override fun onCreate() {
        super.onCreate()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        sApp = this
        // The process-level lifecycle fires ON_START when the first activity starts and ON_STOP
        // after the last one stops, so mIsActive tracks the whole app rather than one screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        val config = AppMetricaConfig.newConfigBuilder(UrlRepository().appMetricaKey)
            .withDataSendingEnabled(true)
            .build()

        AppMetrica.activate(this, config)

        // Koin must be started here, before any component resolves dependencies from the Di
        // modules.
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(applicationContext)
            modules(Di.dataModule, Di.presentationModule)
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        mIsActive = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        mIsActive = true
    }
}
