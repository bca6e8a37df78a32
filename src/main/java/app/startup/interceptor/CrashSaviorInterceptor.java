package app.startup.interceptor;

import android.content.Intent;

import app.crash.CounterIncrementer;
import app.crash.CrashSaviorState;
import app.crash.SafeModeSuspend;
import app.crash.TimeJumpChecker;
import app.crash.TrimFunction;
import app.crash.TrimFunctionAlt;
import app.startup.chain.Chain;
import app.startup.chain.Interceptor;
import app.startup.chain.InterceptorException;
import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;

import com.pelrotia.tietie.welcome.SplashActivity;
import com.xiaomi.push.service.o_2;

import p.w.c.r_2;
import p.w.c.s_2;

public final class CrashSaviorInterceptor implements Interceptor<SplashLaunchContext, InterceptResult> {
    @Override
    public InterceptResult intercept(Chain<SplashLaunchContext, InterceptResult> chain) throws Exception {
        SplashActivity activity = chain.request.activity;
        Intent intent = activity.getIntent();
        boolean isCrashed = false;

        CrashSaviorState.autoStartEnabled = !intent.getBooleanExtra("CrashSavior.KEY_CRASH_RESTART", false);

        if (!activity.getIntent().getBooleanExtra("CrashSavior.KEY_SKIP_CRASH_SAVIOR", false)) {

            r_2 durationMax = new r_2();
            s_2 lastTime = new s_2();
            lastTime.a = -1L;
            r_2 continuous = new r_2();

            String crashTimes = DataStoreStorageKt.getString("CrashSavior.KEY_CRASH_TIME_LIST", "");
            String newCrashTimeList;
            if (crashTimes != null) {
                p.a0.f crashTimeSequence = o_2.a.x(o_2.a.i0(
                        p.r.g_2.b(p.b0.h.r(crashTimes, new String[]{","}, false, 0, 6)), TrimFunction.INSTANCE));
                p.a0.f latestCrashTimes = o_2.a.P0(new p.a0.k_2(crashTimeSequence, p.s.b.a_4), 5);
                if (latestCrashTimes != null) {
                    newCrashTimeList = o_2.a.Y(latestCrashTimes, ",", null, null, 0, null,
                            new TimeJumpChecker(lastTime, durationMax, continuous), 30);
                } else {
                    newCrashTimeList = null;
                }
            } else {
                newCrashTimeList = null;
            }

            int previousMax = durationMax.a;
            int continuousCount = continuous.a;
            durationMax.a = previousMax < continuousCount ? continuousCount : previousMax;
            KvFacade.putGlobal("CrashSavior.KEY_CRASH_TIME_LIST", newCrashTimeList);
            int crashCount = durationMax.a;

            r_2 startupContinuous = new r_2();
            String startupCrashTimes = DataStoreStorageKt.getString("CrashSavior.KEY_STARTUP_CRASH_TIME_LIST", "");
            p.a0.f startupSequence = o_2.a.x(o_2.a.i0(
                    p.r.g_2.b(p.b0.h.r(startupCrashTimes, new String[]{","}, false, 0, 6)), TrimFunctionAlt.INSTANCE));
            KvFacade.putGlobal("CrashSavior.KEY_STARTUP_CRASH_TIME_LIST",
                    o_2.a.Y(o_2.a.P0(new p.a0.k_2(startupSequence, p.s.b.a_4), 3), ",", null, null, 0, null,
                            new CounterIncrementer(startupContinuous), 30));
            int startupCrashCount = startupContinuous.a;

            if (crashCount >= 3 || startupCrashCount >= 2) {
                boolean startupCrashed = startupCrashCount >= 2;
                try {
                    o_2.a.H0(null, new SafeModeSuspend(activity, startupCrashed, null), 1, null);
                    isCrashed = true;
                } catch (Exception e) {
                }
            }
        }
        if (isCrashed) {
            throw new InterceptorException(CrashSaviorInterceptor.class.getName());
        }
        return chain.proceed();
    }
}
