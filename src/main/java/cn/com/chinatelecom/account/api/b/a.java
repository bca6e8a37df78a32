/*
 * Runs an authorization request on a background task with a total timeout, and delivers one JSON
 * result string to a ResultListener. The public a(...) starts the request at once. b(...) first
 * waits for a c_2 callback that supplies a Network and the elapsed time, then starts the request
 * with the time still left. Each request sends a first call and, when the response's d flag is set
 * and the timeout has not fired, a second call, then turns the last response into the result. The
 * shared b_3 flag lets timeout() prevent that second call.
 */
package cn.com.chinatelecom.account.api.b;

import android.content.Context;
import android.net.Network;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.a_2;
import cn.com.chinatelecom.account.api.d.f;
import cn.com.chinatelecom.account.api.d.g_2;
import cn.com.chinatelecom.account.api.d.h;
import cn.com.chinatelecom.account.api.d.j_2;

import org.json.JSONObject;

public final class a {
    public static final String a_4 = "a";

    public Context c_4;
    public String d_3;
    public String e;

    /**
     * Set by timeout() and reset at the start of every request, always under this object's
     * monitor; the request method reads it before a second call.
     */
    public boolean b_3 = false;
    /**
     * Set only by b(...), and replaced on each call; a() calls into it only when it is non-null.
     */
    public c_2 f_3;

    public a(Context context, String appId, String appKey) {
        this.c_4 = context;
        this.d_3 = appId;
        this.e = appKey;
    }

    private void a() {
        if (f_3 != null) {
            f_3.a();
        }
    }

    /**
     * Any Throwable, including a JSON parse failure of authInfo, is caught, so the method returns
     * j_2.f() and logs code 80102 instead of throwing.
     */
    private JSONObject a(Context context, String appId, String appKey, String accessToken, CtSetting ctSetting, Network network, String traceId, String authType, int authMode) {
        JSONObject ut;
        try {
            long stat = cn.com.chinatelecom.account.api.d.a.a(context);
            String url;
            String authInfo;
            // authMode equal to a_2.d picks the g_2.l URL and the h.a payload; every other mode
            // uses h.b() and h.b(...).
            if (authMode == a_2.d) {
                url = g_2.l(context);
                authInfo = h.a(context, appId, appKey, accessToken, stat, "");
            } else {
                url = h.b();
                authInfo = h.b(context, appId, appKey, accessToken, stat, "");
            }
            // When g_2.a() is non-null, it replaces, in the URL, the text that a.d.a returns for
            // b.f.
            if (g_2.a() != null) {
                url = url.replace(cn.com.chinatelecom.account.api.a.d.a(cn.com.chinatelecom.account.api.d.b.f), g_2.a());
            }
            // The payload must be JSON; "p" is sent as the request body, and "k" is passed along
            // when the response is turned into the result.
            JSONObject ua = new JSONObject(authInfo);
            String p = ua.optString("p");
            String k = ua.optString("k");

            cn.com.chinatelecom.account.api.c.g_2.a gc = new cn.com.chinatelecom.account.api.c.g_2.a();
            gc.a(authType);
            gc.a(false, cn.com.chinatelecom.account.api.c.c_2.a(), cn.com.chinatelecom.account.api.a.d.a(cn.com.chinatelecom.account.api.d.b.f));

            gc.b(traceId);
            gc.a(network);
            gc.a(CtSetting.getConnTimeout(ctSetting));
            gc.b(CtSetting.getReadTimeout(ctSetting));

            cn.com.chinatelecom.account.api.c.g_2 pa = gc.a();
            cn.com.chinatelecom.account.api.c.b c = new cn.com.chinatelecom.account.api.c.b(context);

            cn.com.chinatelecom.account.api.c.h res = c.a(url, p, 1, pa, true);
            if (res.d) {
                boolean t = false;
                synchronized (this) {
                    // The flag is copied under the monitor so the check does not race with
                    // timeout() setting it.
                    if (b_3) {
                        t = true;
                    }
                }
                if (!t) {
                    // The second call reuses the same builder with a(true) and empty strings, and
                    // sends the same p to h.a()'s URL.
                    cn.com.chinatelecom.account.api.c.g_2 pd = gc.a(true).a(false, "", "").a();
                    url = h.a();
                    // When res.e is "2", the text from b.f in that URL is swapped for the text
                    // a.d.a returns for b.g.
                    if (res.e.equals("2")) {
                        url = url.replace(cn.com.chinatelecom.account.api.a.d.a(cn.com.chinatelecom.account.api.d.b.f), cn.com.chinatelecom.account.api.a.d.a(cn.com.chinatelecom.account.api.d.b.g));
                    }
                    res = c.a(url, p, 1, pd, false);
                    f.a(traceId).b(1).b(g_2.f(context));
                }
            }

            // res is the second response when one was made, otherwise the first.
            ut = cn.com.chinatelecom.account.api.d.a.a(context, res, k, network, true, traceId);
            f.b(traceId, ut, p);
        } catch (Throwable th) {
            // The failure result is still returned normally, so runTask posts it like a success.
            ut = j_2.f();
            f.a(traceId)
                    .g("gpm ：" + th.getMessage())
                    .b(g_2.f(context))
                    .a(80102)
                    .e(cn.com.chinatelecom.account.api.a.d.a(j_2.k));
            CtAuth.warn(a_4, "GPM Throwable", th);
        }
        return ut;
    }

    /**
     * Logs the code, description, duration and authCode under traceId, then builds the result with
     * j_2.a. A null listener means the result is built and dropped.
     */
    private void a(int resultCode, String resultDesc, String traceId, long requestDuration, final String authCode, final ResultListener resultListener) {
        f.a(traceId)
                .a(resultCode)
                .e(resultDesc)
                .b(requestDuration)
                .g(authCode)
                .b(g_2.f(c_4));
        f.c(traceId);
        final String result =  j_2.a(resultCode, resultDesc, traceId);
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /**
     * 创建一次认证请求
     */
    private void a(final String accessToken, final CtSetting ctSetting, final Network network, final ResultListener resultListener, long timeout, final String traceId, final String authType, final int authMode) {
        // The reset is needed because the instance is reused: a true left over from an earlier
        // timeout would otherwise skip the second call.
        synchronized (this) {
            b_3 = false;
        }
        new d().a(new e_2(timeout) {
            @Override
            public void runTask() {
                // This call blocks until the whole request finishes, so the result can arrive
                // after timeout() has already answered.
                JSONObject ua = a.this.a(a.this.c_4, a.this.d_3, a.this.e, accessToken, ctSetting, network, traceId, authType, authMode);
                // Here `this` is the task object, the same monitor timeout() uses, so only the
                // first of the two to set completed delivers a result.
                synchronized (this) {
                    if (!isCompleted()) {
                        setCompleted(true);
                        removeTimeoutTask();
                        CtAuth.postResultOnMainThread(traceId, ua, resultListener);
                    }
                }
                // Only the b(...) path passes a non-null network, so only that path calls a() and
                // f_3 afterwards.
                if (network != null) {
                    a.this.a();
                }
            }

            @Override
            public void timeout() {
                super.timeout();
                // Setting b_3 stops a request that has not yet reached its second call.
                synchronized (a.this) {
                    a.this.b_3 = true;
                }
                synchronized (this) {
                    if (!isCompleted()) {
                        setCompleted(true);
                        // Reports code 80000 through a(int, ...), which calls onResult directly
                        // rather than through postResultOnMainThread.
                        a.this.a(80000, cn.com.chinatelecom.account.api.a.d.a(j_2.a), traceId, 0L, "", resultListener);
                    }
                }
                if (network != null) {
                    a.this.a();
                }
            }
        });
    }

    /**
     * Starts at once with no network and the full total timeout; f_3 is not used on this path.
     */
    public void a(final String accessToken, final CtSetting ctSetting, final int authMode, final ResultListener resultListener) {
        final int timeout = CtSetting.getTotalTimeout(ctSetting);

        String traceId = cn.com.chinatelecom.account.api.d.d.a();
        String sn = cn.com.chinatelecom.account.api.d.d.a(c_4);
        String authType = cn.com.chinatelecom.account.api.d.a.a(authMode);
        f.a(traceId).a(sn).c(authType).b(g_2.e(c_4)).f(g_2.i(c_4));
        a(accessToken, ctSetting, null, resultListener, timeout, traceId, authType, authMode);
    }

    public void b(final String accessToken, final CtSetting ctSetting, final int authMode, final ResultListener resultListener) {
        final int timeout = CtSetting.getTotalTimeout(ctSetting);

        final String traceId = cn.com.chinatelecom.account.api.d.d.a();
        String sn = cn.com.chinatelecom.account.api.d.d.a(c_4);
        final String authType = cn.com.chinatelecom.account.api.d.a.a(authMode);
        f.a(traceId).a(sn).c(authType).b("BOTH").f(g_2.i(c_4));

        // The callbacks below end every path with a() after f_3 is set, or pass the remaining time
        // to the request.
        f_3 = new c_2(c_4);
        f_3.a(new b() {
            @Override
            public void a(Network network, long duration) {
                // For example, a total of 5000 ms and a duration of 1200 ms leave 3800 ms as the
                // new task timeout, while 4950 ms leaves 50 and posts j_2.c() instead.
                final long remainder = timeout - duration;
                if (remainder > 100L) {
                    a.this.a(accessToken, ctSetting, network, resultListener, remainder, traceId, authType, authMode);
                } else {
                    a.this.a();
                    CtAuth.postResultOnMainThread(traceId, j_2.c(), resultListener);
                }
                f.a(traceId).b(duration);
            }

            @Override
            public void a() {
                a.this.a();
                // This path reports code 80800 with a fixed 2500 ms as the duration.
                a.this.a(80800, cn.com.chinatelecom.account.api.a.d.a(j_2.o), traceId, 2500L, "", resultListener);
            }

            @Override
            public void a(long duration) {
                a.this.a();
                // This path reports code 80801 with the duration the callback was given.
                a.this.a(80801, cn.com.chinatelecom.account.api.a.d.a(j_2.p), traceId, duration, "", resultListener);
            }
        });
    }
}
