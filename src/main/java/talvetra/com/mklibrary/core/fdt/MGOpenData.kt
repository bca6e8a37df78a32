/*
 * Payload with three strings. The JSON key "baseInfo" maps to the property info, so the key, not
 * the name, must match the peer.
 */
package talvetra.com.mklibrary.core.fdt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
class MGOpenData : BaseData() {

    @Expose
    @SerializedName("baseInfo")
    var info: String? = null

    @Expose
    @SerializedName("uuid")
    var uuid: String? = null
    @SerializedName("deviceID")
    var deviceID: String? = null
}
