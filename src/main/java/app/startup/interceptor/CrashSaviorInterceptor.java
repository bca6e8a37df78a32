/*
 * Counts recent crashes from two stored time lists at startup and, past a threshold, runs a
 * blocking safe-mode routine and stops the launch chain. Each list is read, cut to its first
 * entries and written back, while helper objects handed to the join update shared counters that
 * are read afterwards. A skip flag in the activity intent bypasses the counting, and a failing
 * safe-mode routine lets startup go on.
 */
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
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;

public final class CrashSaviorInterceptor implements Interceptor<SplashLaunchContext, InterceptResult> {
    @Override
    public InterceptResult intercept(Chain<SplashLaunchContext, InterceptResult> chain) throws Exception {
        SplashActivity activity = chain.request.activity;
        Intent intent = activity.getIntent();
        boolean isCrashed = false;

        // Set on every launch, before the skip check: a launch carrying the crash-restart extra
        // turns the flag off, and any other launch turns it on.
        CrashSaviorState.autoStartEnabled = !intent.getBooleanExtra("CrashSavior.KEY_CRASH_RESTART", false);

        if (!activity.getIntent().getBooleanExtra("CrashSavior.KEY_SKIP_CRASH_SAVIOR", false)) {

            // Ref holders let the per-entry checker write counters that this method reads once the
            // join has run.
            Ref.IntRef durationMax = new Ref.IntRef();
            Ref.LongRef lastTime = new Ref.LongRef();
            lastTime.element = -1L;
            Ref.IntRef continuous = new Ref.IntRef();

            String crashTimes = DataStoreStorageKt.getString("CrashSavior.KEY_CRASH_TIME_LIST", "");
            String newCrashTimeList;
            if (crashTimes != null) {
                Sequence<Long> crashTimeSequence = times(crashTimes, TrimFunction.INSTANCE);
                // Only the first five entries are kept. Because sequences are lazy, the checker
                // runs during joinToString, not here.
                Sequence<Long> latestCrashTimes = SequencesKt.take(crashTimeSequence, 5);
                if (latestCrashTimes != null) {
                    // A limit of -1 means nothing is cut, so the truncation text is never added;
                    // the joined string becomes the stored list.
                    newCrashTimeList = SequencesKt.joinToString(latestCrashTimes, ",", "", "", -1, "...",
                            new TimeJumpChecker(lastTime, durationMax, continuous));
                } else {
                    newCrashTimeList = null;
                }
            } else {
                newCrashTimeList = null;
            }

            int previousMax = durationMax.element;
            int continuousCount = continuous.element;
            // Keeps the larger of the two counters; for example, durationMax 2 and continuous 3
            // give a crash count of 3.
            durationMax.element = previousMax < continuousCount ? continuousCount : previousMax;
            KvFacade.putGlobal("CrashSavior.KEY_CRASH_TIME_LIST", newCrashTimeList);
            int crashCount = durationMax.element;

            Ref.IntRef startupContinuous = new Ref.IntRef();
            String startupCrashTimes = DataStoreStorageKt.getString("CrashSavior.KEY_STARTUP_CRASH_TIME_LIST", "");
            Sequence<Long> startupSequence = times(startupCrashTimes, TrimFunctionAlt.INSTANCE);
            // Startup crashes follow the same pattern with at most three entries, and the
            // incrementer bumps the counter while the join runs.
            KvFacade.putGlobal("CrashSavior.KEY_STARTUP_CRASH_TIME_LIST",
                    SequencesKt.joinToString(SequencesKt.take(startupSequence, 3), ",", "", "", -1, "...",
                            new CounterIncrementer(startupContinuous)));
            int startupCrashCount = startupContinuous.element;

            // A crash count of three or more, or two startup crashes, triggers safe mode. For
            // example, counts of 2 and 1 let startup continue.
            if (crashCount >= 3 || startupCrashCount >= 2) {
                boolean startupCrashed = startupCrashCount >= 2;
                try {
                    // runBlocking holds this thread until the suspend routine finishes. Only a
                    // normal finish marks the launch as crashed; any exception is swallowed, so
                    // the chain continues.
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SafeModeSuspend(activity, startupCrashed, null));
                    isCrashed = true;
                } catch (Exception e) {
                }
            }
        }
        // Throwing here stops the chain, so later interceptors do not run.
        if (isCrashed) {
            throw new InterceptorException(CrashSaviorInterceptor.class.getName());
        }
        return chain.proceed();
    }

    // The comma-separated times, each trimmed, as numbers; a part that is no number is skipped.
    private static Sequence<Long> times(String list, Function1 trim) {
        // Splitting is case-sensitive and has no limit, and the trim function is applied lazily to
        // each part.
        Sequence<String> parts = SequencesKt.map(CollectionsKt.asSequence(StringsKt.split(list, new String[]{","}, false, 0)), trim);
        return SequencesKt.mapNotNull(parts, part -> StringsKt.toLongOrNull(part));
    }
}
