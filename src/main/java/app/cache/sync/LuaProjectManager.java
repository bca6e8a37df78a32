/*
 * Process-wide entry point that sends Lua project requests through a shared Loader. Its static
 * initializer publishes the application context to AppContextHolder, forces finderLazy so
 * FinderFactory builds the FinderConfig, and installs that config on the loader. Because of this,
 * any later call to a send method finds a configured loader. A string request is converted into a
 * Request by the config's String converter and enqueued on a RealFinder with the given Callback;
 * the default callback and the error listener only log.
 */
package app.cache.sync;

import android.content.Context;

import app.common.context.AppContextHolder;
import app.lua.download.CacheStrategy;
import app.lua.engine.resource.download.ErrorListener;
import app.lua.download.FinderConfig;
import app.lua.engine.resource.download.Loader;
import app.lua.download.RealFinder;
import app.lua.download.Request;
import app.lua.download.Response;
import app.cache.api.Call;
import app.cache.api.Callback;
import app.cache.api.Converter;
import app.util.process.ProcessNames;

import com.galravan.mdlog.MDLog;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LuaProjectManager {
    public static final LuaProjectManager INSTANCE = new LuaProjectManager();
    public static final Loader loader = new Loader();
    /**
     * Evaluated once; the static block reads it, so the config exists before any request is sent.
     */
    public static final Lazy finderLazy = kotlin.LazyKt.lazy(FinderFactory.INSTANCE);

    public static final Function1<Request, Response> downloadMapper;
    public static final ErrorListener errorListener;
    public static final Callback responseListener;

    static {
        // The context is published before finderLazy is read, so it is already in AppContextHolder
        // while FinderFactory builds the config.
        Context context = ProcessNames.appContext;
        Intrinsics.checkNotNullParameter(context, "sContext");
        Intrinsics.checkNotNullExpressionValue(context, "<set-?>");
        AppContextHolder.context = context;
        FinderConfig finder = (FinderConfig) finderLazy.getValue();
        Intrinsics.checkNotNullParameter(finder, "finder");
        loader.config = finder;
        downloadMapper = DownloadPathMapper.INSTANCE;
        // Logs the failing request's bid and message under the LuaProjectError tag and prints the
        // stack trace; it does not rethrow.
        errorListener = new ErrorListener() {
            @Override
            public void onError(Request resourceRequest, Throwable throwable) {
                Intrinsics.checkNotNullParameter(resourceRequest, "resourceRequest");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                MDLog.e("LuaProjectError", "MiddleError\n bid:" + resourceRequest.bid + "\nmessage:" + throwable.getMessage());
                throwable.printStackTrace();
            }
        };
        // Default callback: errors are forwarded to errorListener, and successes only log
        // response.message.
        responseListener = new Callback() {
            @Override
            public void onError(Call finder, Throwable throwable) {
                Intrinsics.checkNotNullParameter(finder, "finder");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                LuaProjectManager.errorListener.onError(finder.request(), throwable);
            }

            @Override
            public void onResponse(Call finder, Response response) {
                Intrinsics.checkNotNullParameter(finder, "finder");
                Intrinsics.checkNotNullParameter(response, "response");
                MDLog.i("「***LuaProjectManager***」", response.message);
            }
        };
    }

    /**
     * Kotlin default-argument bridge: bit 2 of i means callback was omitted, so responseListener
     * is used. Example: i = 2 ignores the callback argument, and i = 0 uses it.
     */
    public static void sendRequestWithDefault$default(String request, Callback callback, int i) {
        Request convert = null;
        Callback responseCallback;
        if ((i & 2) != 0) {
            responseCallback = responseListener;
        } else {
            responseCallback = callback;
        }
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(responseCallback, "responseCallback");
        Loader loader2 = loader;
        if ((Object) request instanceof Request) {
            ((RealFinder) loader2.getConfig().createFinder((Request) (Object) request)).enqueue(responseCallback);
        } else {
            // A string goes through the String converter registered by FinderFactory; if none is
            // registered or it returns null, nothing is enqueued and the callback is never called.
            Object obj = loader2.getConfig().converters.get(String.class);
            Converter converter = (Converter) (!(obj instanceof Converter) ? null : obj);
            if (converter != null) {
                convert = converter.convert(request);
            }
            if (convert != null) {
                // This variant forces ONLY_NET on the converted request, while sendRequest keeps
                // whatever cache strategy the converter set.
                convert.setCacheStrategy(CacheStrategy.ONLY_NET);
                ((RealFinder) loader2.getConfig().createFinder(convert)).enqueue(responseCallback);
            }
        }
    }

    public static final void sendRequest(String request, Callback responseCallback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(responseCallback, "responseCallback");
        Loader loader2 = loader;
        if ((Object) request instanceof Request) {
            ((RealFinder) loader2.getConfig().createFinder((Request) (Object) request)).enqueue(responseCallback);
        } else {
            Object obj = loader2.getConfig().converters.get(String.class);
            Request convert = null;
            Converter converter = (Converter) (!(obj instanceof Converter) ? null : obj);
            if (converter != null) {
                convert = converter.convert(request);
            }
            if (convert != null) {
                ((RealFinder) loader2.getConfig().createFinder(convert)).enqueue(responseCallback);
            }
        }
    }
}
