// Stand-in for the Lua page engine's (not served) converter of a Lua function into a
// BooleanCallback, kept in the translator's table (see app.base.lua.registry.convert).
package app.base.lua.util

class ValueConverter private constructor() {
    companion object {
        @JvmField
        val INSTANCE = ValueConverter()
    }
}
