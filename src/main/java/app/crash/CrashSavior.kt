package app.crash

import android.app.Activity
import android.app.Application
import app.lifecycle.MediaEditor
import app.storage.kv.KvFacade
import app.storage.kv.getString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs the recovery steps (CrashSaviorTasks) in order; each log line, and last the completion
 * mark (true), reaches logger.
 */
suspend fun runCrashSavior(logger: (String, Boolean) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    val job = SaviorJobSuspend(logger, null) as suspend CoroutineScope.() -> Unit
    coroutineScope(job)
}

/**
 * The crash recorder that AppApplication starts: an uncaught exception's time goes first in the
 * lists that CrashSaviorInterceptor reads at the next start (the startup list only while no screen
 * has come up yet), then the exception goes on to the handler that was set before.
 */
class CrashSavior private constructor(private val previous: Thread.UncaughtExceptionHandler?) :
    MediaEditor(), Thread.UncaughtExceptionHandler {
    private var screenUp = false

    override fun onActivityResumed(activity: Activity) {
        screenUp = true
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        val time = System.currentTimeMillis()
        record("CrashSavior.KEY_CRASH_TIME_LIST", time)
        if (!screenUp) {
            record("CrashSavior.KEY_STARTUP_CRASH_TIME_LIST", time)
        }
        previous?.uncaughtException(thread, e)
    }

    // The comma-separated times, newest first.
    private fun record(key: String, time: Long) {
        val times = getString(key, "").orEmpty()
        KvFacade.putGlobal(key, if (times.isEmpty()) "$time" else "$time,$times")
    }

    companion object {
        @JvmStatic
        fun start(app: Application) {
            val savior = CrashSavior(Thread.getDefaultUncaughtExceptionHandler())
            Thread.setDefaultUncaughtExceptionHandler(savior)
            app.registerActivityLifecycleCallbacks(savior)
        }
    }
}
