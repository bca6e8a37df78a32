package app.log

import app.util2.EventTracker

/** Page statistics: each record is tracked as an event named by its type. */
object StatisticsManager {
    fun record(type: String, extra: String) {
        EventTracker.track(type, if (extra.isEmpty()) emptyMap() else mapOf("extra" to extra))
    }
}
