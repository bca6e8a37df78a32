package app.lua.config

import app.storage.kv.getInt
import app.storage.kv.getIntIfAvailable

/** The remote switches that move the invite dialog and the active-success dialog to their Lua pages (1) from the native ones. */
class GroupSendSwitch {
    val send: Int get() = getIntIfAvailable("group_send_switch", 0)
    val activeSucControlB: Int get() = getInt("config_v2_sp_73_active_suc", 1)

    companion object {
        @JvmStatic
        fun instance() = GroupSendSwitch()
    }
}
