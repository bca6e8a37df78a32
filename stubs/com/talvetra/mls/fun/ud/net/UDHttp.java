// Stand-in for the MLN Lua engine's HTTP bridge (com.talvetra.mls), part of the Lua page engine
// that can't be had: Lua's Http object. Each call builds a request (the subclass decides how it
// is sent) and runs it on a worker thread; the answer goes to the Lua callback on the main thread.
package com.talvetra.mls.fun.ud.net;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lua.view.callback.BooleanCallback;

import org.luaj.vm2.Globals;

public abstract class UDHttp {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The state this object belongs to. */
    public Globals b_3;

    public UDHttp(Globals globals) {
        b_3 = globals;
        a();
    }

    /** Set-up hook, run at construction. */
    public void a() {
    }

    /** A GET request. */
    public abstract Runnable c(String url, Map params, BooleanCallback callback);

    /** A form POST request. */
    public abstract Runnable d(String url, Map params, BooleanCallback callback);

    /** A download. */
    public abstract Runnable b(String url, Map params, BooleanCallback success, BooleanCallback error);

    /** A multipart upload of the files at paths, each under the form key of the same index. */
    public abstract Runnable e(String url, Map map, List paths, List names, BooleanCallback callback);

    public void get(String url, Map params, BooleanCallback callback) {
        EXECUTOR.execute(c(url, params, callback));
    }

    public void post(String url, Map params, BooleanCallback callback) {
        EXECUTOR.execute(d(url, params, callback));
    }

    public void download(String url, Map params, BooleanCallback success, BooleanCallback error) {
        EXECUTOR.execute(b(url, params, success, error));
    }

    public void upload(String url, Map params, List paths, List names, BooleanCallback callback) {
        EXECUTOR.execute(e(url, params, paths, names, callback));
    }

    static void onMain(Runnable r) {
        MAIN.post(r);
    }

    /**
     * One request: d() prepares the params, i() may answer from the cache first, f() sends it,
     * k() runs after a sent request, j() turns an exception into the answer.
     */
    public abstract static class a implements Runnable {
        public final Globals globals;
        /** The url. */
        public String a_4;
        /** The params. */
        public Map b_3;
        public final BooleanCallback callback;

        public a(Globals globals, String url, Map params, BooleanCallback callback) {
            this.globals = globals;
            this.a_4 = url;
            this.b_3 = params;
            this.callback = callback;
        }

        public void d() {
        }

        public abstract void f(HttpResponse response, int n) throws Exception;

        public boolean i(HttpResponse response) {
            return false;
        }

        public void j(Exception error, HttpResponse response) {
            response.a_4 = -1;
            response.d(error.getMessage());
            response.f = true;
        }

        public void k(HttpResponse response) {
        }

        @Override
        public void run() {
            d();
            HttpResponse cached = new HttpResponse();
            if (i(cached)) {
                deliver(cached);
            }
            HttpResponse response = new HttpResponse();
            try {
                f(response, 0);
                k(response);
            } catch (Exception e) {
                j(e, response);
            }
            deliver(response);
        }

        /** Hands the answer to Lua: callback(success, body). */
        public void deliver(HttpResponse response) {
            if (callback == null || globals == null || globals.isDestroyed()) return;
            onMain(() -> callback.onResult(!response.f, response.result()));
        }
    }

    /** A download: success gets (path, body), error gets the body. */
    public abstract static class b extends a {
        public final BooleanCallback success;
        public final BooleanCallback error;

        public b(Globals globals, String url, Map params, BooleanCallback success, BooleanCallback error) {
            super(globals, url, params, null);
            this.success = success;
            this.error = error;
        }

        @Override
        public void deliver(HttpResponse response) {
            BooleanCallback target = response.f ? error : success;
            if (target == null || globals == null || globals.isDestroyed()) return;
            onMain(() -> {
                if (response.f) target.onResult(response.result());
                else target.onResult(response.e, response.result());
            });
        }
    }
}
