/*
 * Request entry pairing a bid with a version. Both are non-null strings that start empty.
 */
package talvetra.com.mklibrary.fep.download

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class OfflineMkRequest{
    @SerializedName("bid")
    @Expose
    var bid =""

    @SerializedName("version")
    @Expose
    var version=""
}
