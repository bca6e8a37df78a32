/*
 * Loads native library mmadc on first use, records success in nativeLoaded, and exposes native
 * check.
 */
package com.talvetra.adcheck

object AdChecker {
    var nativeLoaded: Boolean = false

    init {
        try {
            System.loadLibrary("mmadc")
            nativeLoaded = true
        } catch (e: Throwable) {
            nativeLoaded = false
        }

    }

    external fun check() : Array<String>

}
