package com.pelrotia.tietie.config

/**
 * Units of the time settings that the server config gives as numbers.
 */
object TimeConfig {
    /** config_v2_sp_93_widget_install_time_unlock counts minutes: the milliseconds in one. */
    @JvmStatic
    fun getUnlockFactor(): Long = 60_000L
}
