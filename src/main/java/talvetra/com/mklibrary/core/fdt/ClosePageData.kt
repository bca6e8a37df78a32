/*
 * Payload with a single "uuid" JSON field; @Keep stops code shrinking from removing the class.
 */
package talvetra.com.mklibrary.core.fdt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
class ClosePageData : BaseData() {
    @Expose
    @SerializedName("uuid")
    var uuid: String? = null
}
