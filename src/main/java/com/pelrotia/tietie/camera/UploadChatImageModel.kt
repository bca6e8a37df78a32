/*
 * Gson-mapped result of a chat image upload, holding the file's extension, filename, thumbnail and
 * url as strings.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so callers must handle any key the response leaves out.
 */
@Keep
data class UploadChatImageModel(
    @SerializedName("extension")
    var extension: String? = null,

    @SerializedName("filename")
    var filename: String? = null,

    @SerializedName("thumbnail")
    var thumbnail: String? = null,

    @SerializedName("url")
    var url: String? = null,
)
