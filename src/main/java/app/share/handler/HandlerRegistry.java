package app.share.handler;

import com.xiaomi.push.service.o_2;

import java.util.Map;

import p.Pair;

/**
 * handler注册类，需注册handler在此
 */
public final class HandlerRegistry {

    public static final HandlerRegistry NONE = null;

    /**
     * Keys are push message types, so a "publish" message is routed to PublishHandler.
     */
    public static final Map<String, MessageHandler> handlers = o_2.a.p0(
            new Pair<String, MessageHandler>("publish", new PublishHandler())
    );

}
