// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: the file it keeps seen message ids in.
package com.talvetra.push.util;

public final class IDUtils {
    public static String cachePath;

    public static void init(String path) {
        cachePath = path;
    }
}
