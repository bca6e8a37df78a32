/*
 * Holds display data parsed from JSON by Gson: a bubble's text and colors, an icon URL, an svg
 * address, a title, a background color, a button target and a logging string.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String that defaults to null, so any key missing from the JSON
 * stays null and callers must check before use; the Gson annotations map each property to its JSON
 * key.
 */
@Keep
data class ScratchModel(
    /**
     * 气泡内容
     */
    @SerializedName("bubble")
    var bubble: String? = null,

    /**
     * 图标Url
     */
    @SerializedName("icon")
    var icon: String? = null,

    /**
     * svg地址
     */
    @SerializedName("svgUrl")
    var svgUrl: String? = null,

    /**
     * 标题
     */
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("buttonGoto")
    var buttonGoto: String? = null,

    /**
     * 背景颜色
     */
    @SerializedName("bgColor")
    var bgColor: String? = null,

    /**
     * 气泡内文字颜色
     */
    @SerializedName("bubbleColor")
    var bubbleColor: String? = null,

    /**
     * 气泡背景色
     */
    @SerializedName("bubbleBgColor")
    var bubbleBgColor: String? = null,

    @SerializedName("log_map")
    var log_map: String? = null
)
