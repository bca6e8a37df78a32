/*
 * Data class for one theme choice: id, name, icon, two int flags and recommendation text. Every
 * property is marked @Expose.
 */
package com.pelrotia.tietie.album.theme.source

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class Theme5Model(
    @Expose
    var id : String,
    @Expose
    var name : String,
    @Expose
    var icon : String,
    @Expose
    var ischecked : Int,
    @Expose
    var isSelect : Int,
    @Expose
    var recommendText : String = ""
)
