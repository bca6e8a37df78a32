/*
 * A Serializable type with no fields, used for messages that carry no data.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class EmptyMessage : Serializable
