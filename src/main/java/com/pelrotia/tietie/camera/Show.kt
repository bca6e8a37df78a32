/*
 * Gson-mapped holder for an icon URL, a title and the link opened when the title is tapped.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All three properties are nullable and default to null, so keys missing from the JSON stay null.
 */
@Keep
data class Show(
    /**
     * 图标Url
     */
    @SerializedName("icon")
    var icon: String? = null,

    /**
     * 标题
     */
    @SerializedName("title")
    var title: String? = null,

    /**
     * 点击后跳转链接
     */
    @SerializedName("titleGoto")
    var titleGoto: String? = null
)
