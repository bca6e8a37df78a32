/*
 * Pairs a title with recommendation text read by Gson; being Serializable, it can pass through
 * Java serialization.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Remind(
    @SerializedName("recommendText")
    var recommendText: String?,
    @SerializedName("title")
    var title: String?
) : Serializable{

}
