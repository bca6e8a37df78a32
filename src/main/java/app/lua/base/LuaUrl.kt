package app.lua.base

/** A Lua page url names a script (".lua") of a project. */
fun String.isLuaUrl(): Boolean = Regex("\\.lua($|[?#])").containsMatchIn(this)
