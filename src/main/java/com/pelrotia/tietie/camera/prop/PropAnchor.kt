/*
 * Identifies a prop by a type string, which defaults to PropType.MAGIC's type, and an optional id.
 */
package com.pelrotia.tietie.camera.prop

import androidx.annotation.Keep
import app.camera.prop.PropType
import com.google.gson.annotations.Expose

@Keep
data class PropAnchor(
    @Expose var propType: String = PropType.MAGIC.type,
    @Expose var propId: String? = null
)
