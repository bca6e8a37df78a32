package app.lua.util.text

/** The project version a url pins with "_version=1.2.3", or null. */
fun String.extractTargetVersion(): String? = Regex("[?&]_version=([\\d.]+)").find(this)?.groupValues?.get(1)

/**
 * A dotted version as the server numbers spec packages: each of three parts zero-padded to four
 * digits, leading zeros dropped, and "1" appended ("1.2.3" gives "1000200031"); null unless it
 * has three parts.
 */
fun String.formatVersion(): String? = split(".").takeIf { it.size == 3 }
    ?.joinToString("") { it.padStart(4, '0') }?.replaceFirst(Regex("^0*"), "")?.plus("1")
