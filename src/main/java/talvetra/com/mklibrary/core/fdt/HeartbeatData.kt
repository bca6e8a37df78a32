/*
 * Heartbeat payload that nests one DeviceData and a map of PageData, so a single message carries
 * the device and its pages.
 */
package talvetra.com.mklibrary.core.fdt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

@androidx.annotation.Keep
class HeartbeatData : BaseData() {

    @Expose
    @SerializedName("device")
    var device: DeviceData? = null

    /**
     * LinkedHashMap keeps insertion order, so entries are written in the order they were added.
     */
    @Expose
    @SerializedName("pages")
    var pages: LinkedHashMap<String, PageData>? = null
}
