/*
 * Coroutine body that enters safe mode from a crashed activity. It clears both stored crash-time
 * lists, saves the activity's class and a copy of its intent in CrashSaviorState, then starts
 * CrashSaviorActivity with the auto-start flag as an extra. The body has no suspension points, so
 * invokeSuspend runs straight through when it is first resumed. invoke and create each build a
 * fresh instance from the captured activity and flag.
 */
package app.crash;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.storage.kv.KvFacade;

import com.pelrotia.tietie.crash.CrashSaviorActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrotia.tietie.crash.CrashSavior$enterSafeMode$1", f = "CrashSavior.kt", l = {}, m = "invokeSuspend")
public final class SafeModeSuspend extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final /* synthetic */ AppCompatActivity $activity;
    public final /* synthetic */ boolean $autoStart;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new SafeModeSuspend(this.$activity, this.$autoStart, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Cleared before anything else, so the stored lists are already empty even if starting the
        // activity below throws.
        KvFacade.putGlobal("CrashSavior.KEY_CRASH_TIME_LIST", "");
        KvFacade.putGlobal("CrashSavior.KEY_STARTUP_CRASH_TIME_LIST", "");
        CrashSaviorState.activityClass = (Class<AppCompatActivity>) this.$activity.getClass();
        // The copy constructor gives an independent Intent, so later changes to the activity's own
        // intent do not alter the saved one.
        CrashSaviorState.activityIntent = new Intent(this.$activity.getIntent());
        Activity activity = this.$activity;
        Intent intent = new Intent(this.$activity, CrashSaviorActivity.class);
        // Carried under the key KEY_AUTO_START so the started activity can read the choice.
        // CrashSaviorState.autoStartEnabled is not changed here.
        intent.putExtra("KEY_AUTO_START", this.$autoStart);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    public SafeModeSuspend(AppCompatActivity activity, boolean autoStart, Continuation<? super SafeModeSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.$activity = activity;
        this.$autoStart = autoStart;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SafeModeSuspend(this.$activity, this.$autoStart, (Continuation) continuation);
    }
}
