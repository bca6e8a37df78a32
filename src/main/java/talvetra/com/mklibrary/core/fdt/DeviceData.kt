/*
 * Payload describing a device with four nullable strings. @SerializedName pins each JSON key, so
 * renaming a property leaves the wire format unchanged.
 */
package talvetra.com.mklibrary.core.fdt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
class DeviceData : BaseData() {

    @Expose
    @SerializedName("deviceID")
    var deviceID: String? = null

    @Expose
    @SerializedName("brand")
    var brand: String? = null

    @Expose
    @SerializedName("model")
    var model: String? = null

    @Expose
    @SerializedName("momoVersion")
    var momoVersion: String? = null
}
