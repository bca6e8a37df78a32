// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: its message decryption. Messages here come unencrypted, so they pass through.
package com.talvetra.push.util;

public final class ENCUtils {
    private static final ENCUtils INSTANCE = new ENCUtils();

    public static ENCUtils getInstance() {
        return INSTANCE;
    }

    public String decryptV2(String content, String key) {
        return content;
    }
}
