/*
 * Maps push message keys to their handlers; the only entry routes "publish" to one PublishHandler
 * built when the class loads.
 */
package app.share.handler;
import kotlin.collections.MapsKt;


import java.util.Map;

import kotlin.Pair;

/**
 * handler注册类，需注册handler在此
 */
public final class HandlerRegistry {

    public static final HandlerRegistry NONE = null;

    public static final Map<String, MessageHandler> handlers = MapsKt.mapOf(
            new Pair<String, MessageHandler>("publish", new PublishHandler())
    );

}
