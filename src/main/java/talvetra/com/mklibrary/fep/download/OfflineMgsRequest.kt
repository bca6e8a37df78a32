/*
 * Request entry pairing an appId with a version. Both are non-null strings that start empty.
 */
package talvetra.com.mklibrary.fep.download

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class OfflineMgsRequest{
    @SerializedName("appId")
    @Expose
    var appId =""

    @SerializedName("version")
    @Expose
    var version=""
}
