package com.pelrotia.tietie

import app.lifecycle.ActivityTracker
import download.DownloadManager2
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The application the tests run (robolectric.properties): AppApplication itself, less the activity
 * observers that the applications of earlier tests left in ActivityTracker's static list. A process
 * makes one application, a test run one a test; the old observers would each start the heartbeat
 * log loop again on every screen shown.
 */
class TestAppApplication : AppApplication(), TestLifecycleApplication {
    override fun onCreate() {
        ActivityTracker.listeners.clear()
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
    }
}
