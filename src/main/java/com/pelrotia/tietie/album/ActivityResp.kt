/*
 * Serializable model for one activity notice: jump target, title, notice type and red-dot count.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ActivityResp(
        @Keep var goto: String? = null,  // 点击跳转
        @Keep var title: String? = null, // 标题
        @Keep var activityType: String? = null, // 消息通知类型
        @Keep var redCount: Int = 0 // 红点个数
) : Serializable
