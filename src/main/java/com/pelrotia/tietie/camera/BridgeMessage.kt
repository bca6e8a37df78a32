package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import java.io.Serializable

/**
 *  CalreTia 默认消息串
 */
@Keep
data class BridgeMessage<D>(val type: String, val action: String, var data: D? = null) : Serializable
