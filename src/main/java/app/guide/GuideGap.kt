package app.guide

/**
 * The unit of the guides' "gap" settings (a count of days).
 */
object GuideGap {
    fun unitMillis(): Long = 24L * 60 * 60 * 1000
}
