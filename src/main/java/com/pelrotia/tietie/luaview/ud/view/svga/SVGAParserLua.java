/*
 * Lets Lua scripts load SVGA animations from a remote name, a resolved path or a local file, and
 * receive the parsed result as a Lua value. Each parse method wraps the Lua function in a
 * ParseCallback, stores it in parseCallback and hands it to one shared SVGAParser. ParseCallback
 * turns a parsed entity into an SVGADrawable and calls the Lua function through
 * BackgroundExecutor, with that drawable on success or with null on error.
 */
package com.pelrotia.tietie.luaview.ud.view.svga;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lua.view.thread.BackgroundExecutor;
import app.lua.view.util.IoUtils;
import app.lua.view.util.PathUtil;

import com.galravan.mdlog.MDLog;
import com.talvetra.svgaplayer.SVGADrawable;
import com.talvetra.svgaplayer.SVGAParser;
import com.talvetra.svgaplayer.SVGAVideoEntity;
import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack;
import com.talvetra.svgaplayer.setting.SVGAAdapterContainer;

import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;

import org.luaj.vm2.utils.LuaApiUsed;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

@LuaApiUsed
public class SVGAParserLua extends LuaUserdata {

    /**
     * Built once in the constructor and shared by all three parse methods.
     */
    public SVGAParser parser;
    public ParseCallback parseCallback;

    public static final String[] methodNames = {
            "parse",
            "parseName",
            "parseFile",
    };

    @LuaApiUsed
    public SVGAParserLua(long ptr, LuaValue[] list) {
        super(ptr, list);

        MDLog.i("SVGAParserLua", "SVGAParserLua");

        parser = new SVGAParser(globals.n.context);
    }

    @LuaApiUsed
    public LuaValue[] parse(LuaValue[] varargs) {
        String parseName = varargs[0].toJavaString();
        LuaFunction callback = varargs[1].toLuaFunction();

        MDLog.i("SVGAParserLua", "parse:%s", parseName);

        // If the name is empty or the function is missing, parseCallback keeps whatever an earlier
        // call stored (null on a first call), and the load below still runs with it.
        if (!TextUtils.isEmpty(parseName) && callback != null) {
            this.parseCallback = new ParseCallback(globals, callback);
        }

        // With a resource load adapter installed, the name goes to the adapter, and only a
        // non-empty local path from a successful load is parsed; a failed load does nothing and
        // the Lua function is never called.
        if (SVGAAdapterContainer.Companion.getMSVGAResLoadAdapter() != null) {
            SVGAAdapterContainer.Companion.getMSVGAResLoadAdapter().loadSVGARes(true, parseName, new SVGAResLoadCallBack() {
                @Override
                public void onResLoadSuccess(@Nullable String localFilePath) {
                    if (!TextUtils.isEmpty(localFilePath) && parser != null && parseCallback != null) {
                        parser.parseFile(localFilePath, parseCallback,true);
                    }
                }

                @Override
                public void onResLoadFail() {

                }
            });
        } else {
            // Without an adapter the name must be a full URL; a malformed one is logged and the
            // Lua function is never called.
            try {
                this.parser.parse(new URL(parseName), this.parseCallback);
            } catch (MalformedURLException e) {
                MDLog.printErrStackTrace("SVGAParserLua", e);
            }
        }

        return null;
    }

    @LuaApiUsed
    public LuaValue[] parseName(LuaValue[] varargs) {
        String parseName = varargs.length > 0 ? varargs[0].toJavaString() : null;
        LuaFunction callback = varargs.length > 1 ? varargs[1].toLuaFunction() : null;

        if (!TextUtils.isEmpty(parseName) && callback != null) {
            // Names that PathUtil flags are turned into a path first; all other names are parsed
            // as given.
            if (PathUtil.needsResolve(parseName)) {
                parseName = IoUtils.resolvePath(parseName);
            }
            this.parseCallback = new ParseCallback(globals, callback);
            this.parser.parse(parseName, this.parseCallback);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] parseFile(LuaValue[] varargs) {
        String path = varargs.length > 0 ? varargs[0].toJavaString() : null;
        LuaFunction callback = varargs.length > 1 ? varargs[1].toLuaFunction() : null;

        // Both path and function are required; otherwise nothing is parsed and parseCallback keeps
        // its previous value.
        if (!TextUtils.isEmpty(path) && callback != null) {
            this.parseCallback = new ParseCallback(globals, callback);
            this.parser.parseFile(path, this.parseCallback, true);
        }
        return null;
    }

    public static final class ParseCallback implements SVGAParser.ParseCompletion {
        /**
         * A soft reference lets the Lua function be collected under memory pressure; once it is
         * cleared, completion and error events are dropped without any call.
         */
        public SoftReference<LuaFunction> functionRef;
        public Globals globals;
        public ParseCallback(@NonNull Globals globals, @NonNull LuaFunction function) {
            this.functionRef = new SoftReference(function);
            this.globals = globals;
        }

        @Override
        public void onComplete(@NonNull final SVGAVideoEntity svgaVideoItem) {
            final LuaFunction function = this.functionRef.get();
            MDLog.i("SVGAParserLua", "onComplete");
            if (function != null && globals != null) {
                final SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoItem);
                // The Lua call is posted to BackgroundExecutor instead of running inside
                // onComplete, and the drawable is converted through IoUtils.toLuaValue first.
                BackgroundExecutor.post(new Runnable() {
                    public void run() {
                        function.invoke(LuaValue.varargsOf(new LuaValue[]{IoUtils.toLuaValue(globals, svgaDrawable)}));
                    }
                });
            }
        }

        @Override
        public void onError(@NonNull String message) {
            MDLog.i("SVGAParserLua", "onError");
            final LuaFunction function = this.functionRef.get();
            // Errors reach Lua as a call with null; the message is only used for logging here.
            if (function != null) {
                BackgroundExecutor.post(new Runnable() {
                    public void run() {
                        function.invoke(null);
                    }
                });
            }
        }
    }
}
