package com.pelrotia.tietie

import app.lifecycle.ActivityTracker

/**
 * The application the tests run (robolectric.properties): AppApplication itself, less the activity
 * observers that the applications of earlier tests left in ActivityTracker's static list. A process
 * makes one application, a test run one a test; the old observers would each start the heartbeat
 * log loop again on every screen shown.
 */
class TestAppApplication : AppApplication() {
    override fun onCreate() {
        ActivityTracker.listeners.clear()
        super.onCreate()
    }
}
