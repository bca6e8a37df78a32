@file:JvmName("LazyValueKt")

package app.util2

import kotlinx.coroutines.runBlocking

// Computed once on first access by running the coroutine blocking; failures yield an empty string
val cachedValue: Lazy<String> = lazy {
    var ua: String? = ""
    try {
        ua = runBlocking { getDefaultUserAgentCoroutine() }
    } catch (e: Exception) {
    }
    // A null result also becomes an empty string, so the getter never returns null.
    ua ?: ""
}

fun getCachedString(): String = cachedValue.value
