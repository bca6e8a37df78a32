/*
 * Gson model for voice-bar settings, with all three fields marked @Expose.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AudioConfig(
    /**
     * 设置语音条文案
     */
    @Expose
    val text: String,
    @Expose
    val friendsLimit: Int,
    /**
     * 设置语音条时长
     */
    @Expose
    val durationLimit: Int
)
