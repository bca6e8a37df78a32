/*
 * Open payload describing one page by device, uuid, title, url and user agent. Because the class
 * is open, subclasses inherit these JSON keys.
 */
package talvetra.com.mklibrary.core.fdt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
open class PageData : BaseData() {

    @Expose
    @SerializedName("deviceID")
    var deviceID: String? = null

    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("url")
    var url: String? = null

    @Expose
    @SerializedName("userAgent")
    var userAgent: String? = null
}
