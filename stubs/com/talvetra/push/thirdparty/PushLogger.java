// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: its log switch.
package com.talvetra.push.thirdparty;

public final class PushLogger {
    public static boolean DEBUG = false;
}
