package app.core.util.mln

import java.util.concurrent.ConcurrentHashMap

/** Script urls a debugging session maps to another source; none is mapped unless one is added. */
val urlMappings = ConcurrentHashMap<String, String>()

fun mappedUrl(url: String?): String? = url?.let { urlMappings[it] }
