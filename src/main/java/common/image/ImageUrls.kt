package common.image

/** The server hands image addresses out whole; a missing one is the empty address. */
fun String?.toImageUrl(): String = this?.trim().orEmpty()
