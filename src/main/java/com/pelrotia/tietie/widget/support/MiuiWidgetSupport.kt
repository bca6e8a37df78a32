/*
 * Answers whether the MIUI assistant hosts widgets by calling its content provider and caching the
 * answer in DeviceFlags, so later reads skip the call.
 */
package com.pelrotia.tietie.widget.support

import android.net.Uri
import app.util.process.ProcessNames
import app.widget.helper.DeviceFlags

/** Whether MIUI's assistant hosts the app's widgets natively; its provider is asked once. */
object MiuiWidgetSupport {
    val isSupported: Boolean
        get() {
            // The flag is set before the call, so a query that throws is not retried either.
            if (!DeviceFlags.checked) {
                DeviceFlags.checked = true
                DeviceFlags.miuiSupported = try {
                    // A null bundle or a missing key counts as false.
                    ProcessNames.appContext.contentResolver.call(
                        Uri.parse("content://com.miui.personalassistant.widget.external"),
                        "isMiuiWidgetSupported", null, null
                    )?.getBoolean("isMiuiWidgetSupported") == true
                } catch (e: Exception) {
                    false
                }
            }
            return DeviceFlags.miuiSupported
        }
}
