/*
 * Payload naming one device through its "deviceID" JSON field.
 */
package talvetra.com.mklibrary.core.fdt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
class RemoveDeviceData : BaseData() {

    @Expose
    @SerializedName("deviceID")
    var deviceID: String? = null

}
