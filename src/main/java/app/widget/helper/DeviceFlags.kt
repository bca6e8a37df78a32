package app.widget.helper

import com.talvetra.moment.util.BaseDeviceUtils

/**
 * Device answers the home-screen widgets depend on: vivo launchers get their own small layout with
 * square corners; the MIUI widget support answer is asked once per process (checked).
 */
object DeviceFlags {
    @JvmField
    var checked = false

    @JvmField
    var miuiSupported = false

    @JvmStatic
    fun isVivo(): Boolean = BaseDeviceUtils.isVivo()

    @JvmStatic
    fun isEnabled(): Boolean = isVivo()

    @JvmStatic
    fun isVivoSupported(): Boolean = isVivo()
}
