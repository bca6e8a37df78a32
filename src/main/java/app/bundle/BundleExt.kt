package app.bundle

import android.os.Bundle
import com.talvetra.mls.InitData

/** The Lua page launch data a bundle carries ("__INIT_DATA", else its "LUA_URL"). */
@Suppress("DEPRECATION")
fun Bundle?.toInitData(): InitData? {
    if (this == null) return null
    return getParcelable("__INIT_DATA") ?: InitData(getString("LUA_URL"))
}
