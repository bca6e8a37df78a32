/*
 * Version record read from JSON, where "versionStr" maps to tag. It reports whether the version
 * number is positive and whether its type is one of a given set.
 */
package talvetra.com.mklibrary.fep

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class FepVersion {
    @SerializedName("versionStr")
    @Expose
    var tag: String? = null

    @SerializedName("type")
    @Expose
    var type = 0

    @SerializedName("version")
    @Expose
    var version: Long = 0

    /**
     * Zero, the initial value, and negative numbers both count as not safe.
     */
    val isSafe: Boolean
        get() = version > 0

    /**
     * Linear search over types. For example, type 2 with types (1, 2) stops at index 1 and returns
     * true; calling with no arguments returns false.
     */
    fun isSupportType(vararg types: Int): Boolean {
        val t = type
        var typeIndex = -1
        for (i in types.indices) {
            if (t == types[i]) {
                typeIndex = i
                break
            }
        }
        return typeIndex >= 0
    }
}
