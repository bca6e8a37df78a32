package app.ext

/** A null value read as its default ("" or 0 unless the caller gives one). */
fun String?.safe(default: String = ""): String = this ?: default

fun Int?.safe(default: Int = 0): Int = this ?: default
