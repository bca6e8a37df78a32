/*
 * Carries a publish result flag together with its PublishBean.
 */
package com.pelrotia.tietie.event

import androidx.annotation.Keep
import com.pelrotia.tietie.upload.PublishBean

@Keep
data class PublishActionEvent(
    var isSuc:Boolean,
    var bean: PublishBean
)
