/*
 * Wraps a Gson-exposed list of recommended props, null when absent.
 */
package com.pelrotia.tietie.camera.prop

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class RecommendPropData(@Expose val recommend : MutableList<PropModel>? = null)
