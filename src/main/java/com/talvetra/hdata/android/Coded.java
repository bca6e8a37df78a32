/*
 * Declares a native byte-array command call and loads its library once, when the class is first
 * initialized.
 */
package com.talvetra.hdata.android;

import app.common2.AppUtilsKt;
import app.diagnostics.probe.Warmup;

public class Coded {

    // Loads the native library that provides doCommand
    static {
        try {
            AppUtilsKt.loadNativeLibrary("smses");
        } catch (Exception e) {
            // Reached only when loading throws an Exception.
            Warmup.init();
        }
    }

    public static native byte[] doCommand(byte[] data, int appId);
}
