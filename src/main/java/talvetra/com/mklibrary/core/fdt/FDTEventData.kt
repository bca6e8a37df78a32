/*
 * Payload for an event report with five string fields bound to fixed JSON keys.
 */
package talvetra.com.mklibrary.core.fdt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
class FDTEventData : BaseData() {

    @Expose
    @SerializedName("event")
    var event: String? = null

    @Expose
    @SerializedName("source")
    var source: String? = null

    @Expose
    @SerializedName("url")
    var url: String? = null

    /**
     * bid and status start as "0" rather than null, so they carry a value even when the sender
     * never sets them.
     */
    @Expose
    @SerializedName("bid")
    var bid: String? = "0"

    @Expose
    @SerializedName("status")
    var status: String? = "0"
}
