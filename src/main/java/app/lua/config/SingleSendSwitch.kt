package app.lua.config

import app.storage.kv.getIntIfAvailable

/** The remote switch that moves the friend-request dialog to its Lua page (1) from the native one. */
class SingleSendSwitch {
    val send: Int get() = getIntIfAvailable("single_send_switch", 0)

    companion object {
        @JvmStatic
        fun instance() = SingleSendSwitch()
    }
}
