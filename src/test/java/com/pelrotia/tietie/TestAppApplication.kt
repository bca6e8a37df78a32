package com.pelrotia.tietie

import app.im.IMLoginManager
import app.lifecycle.ActivityTracker
import app.lifecycle.AppBackFrontObserver
import download.DownloadManager2
import kotlinx.coroutines.Job
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowMediaPlayer
import java.lang.reflect.Method

/**
 * The application the tests run (robolectric.properties): AppApplication itself, less the activity
 * observers that the applications of earlier tests left in ActivityTracker's static list. A process
 * makes one application, a test run one a test; the old observers would each start the heartbeat
 * log loop again on every screen shown.
 */
class TestAppApplication : AppApplication(), TestLifecycleApplication {
    /** The crash handler before this app's CrashSavior, put back after the test: else the next
     *  test's app would hand each crash on to this one, which records it again. */
    private var crashHandler: Thread.UncaughtExceptionHandler? = null

    override fun onCreate() {
        ActivityTracker.listeners.clear()
        crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Robolectric's media player knows no media of its own: a source no test describes plays as a 3 s clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    /**
     * A download a test started (a camera prop's mask) hands its result to the main thread while it
     * holds DownloadManager2's lock; once the test is over nothing runs that thread, so the lock
     * would stay taken for the next tests. The main looper runs until the downloads are done.
     */
    override fun afterTest(method: Method) {
        Screens.idleUntil(30_000) { DownloadManager2.pending.isEmpty() }
        // This test's app is never sent to the background, so its heartbeat loop would go on
        // reporting through the next tests (thousands of log uploads, which crowd their requests).
        ActivityTracker.listeners.filterIsInstance<AppBackFrontObserver>().forEach {
            val job = AppBackFrontObserver::class.java.getDeclaredField("heartBeatJob").apply { isAccessible = true }
            (job.get(it) as Job?)?.cancel()
        }
        // An IM token request still in flight when the test ends never answers this app's main
        // thread, so its "fetching" mark would keep every later test's IM sign-in waiting.
        IMLoginManager.tokenFetching.set(false)
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }
}
