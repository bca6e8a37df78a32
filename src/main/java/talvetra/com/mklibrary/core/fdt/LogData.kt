/*
 * Log payload with a message and a source. The message's JSON key "log_msg" differs from the
 * property name logMsg.
 */
package talvetra.com.mklibrary.core.fdt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
class LogData : BaseData() {

    @Expose
    @SerializedName("log_msg")
    var logMsg: String? = null

    @Expose
    @SerializedName("source")
    var source: String? = null

}
