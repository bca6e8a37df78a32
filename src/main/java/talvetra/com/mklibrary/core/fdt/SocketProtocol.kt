/*
 * Message envelope holding a type string and a payload. The payload is declared as BaseData, so
 * any payload class here that extends BaseData can be placed in data.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class SocketProtocol : Serializable {
    @Expose
    @SerializedName("type")
    var type = ""
    @Expose
    @SerializedName("data")
    var data: BaseData? = null
}
