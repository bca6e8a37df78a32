package app.lua.config

import app.storage.kv.getIntIfAvailable

/** The remote switch that moves the invite dialog to its Lua page (1) from the native one. */
class GroupSendSwitch {
    val send: Int get() = getIntIfAvailable("group_send_switch", 0)

    companion object {
        @JvmStatic
        fun instance() = GroupSendSwitch()
    }
}
