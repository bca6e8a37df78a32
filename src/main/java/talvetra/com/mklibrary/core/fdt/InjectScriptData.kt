/*
 * Payload with a single "uuid" JSON field, the same shape as ClosePageData.
 */
package talvetra.com.mklibrary.core.fdt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
class InjectScriptData : BaseData() {
    @Expose
    @SerializedName("uuid")
    var uuid: String? = null
}
