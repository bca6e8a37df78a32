/*
 * Wraps a nullable PetPropStatus under the field name pet, which stays null when absent.
 */
package com.pelrotia.tietie.camera.prop

import androidx.annotation.Keep

@Keep
data class PetPropStatusData(
    val pet: PetPropStatus?
)
