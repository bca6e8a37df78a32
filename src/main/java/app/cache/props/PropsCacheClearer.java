/*
 * Prepares and then clears a fixed props directory under the activity's internal files directory,
 * as a coroutine body. invokeSuspend creates the directory and a .nomedia marker if either is
 * absent, then deletes the directory recursively when it lists any entry. create and invoke each
 * build a new instance from the stored activity, and invoke runs the body straight away and
 * returns Unit.
 */
package app.cache.props;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.pelrotia.tietie.luaview.ud.app.PropsKtHelper$Companion$tryClearCache$1", f = "PropsKtHelper.kt", l = {}, m = "invokeSuspend")
public final class PropsCacheClearer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.fragment.app.FragmentActivity activity;

    public PropsCacheClearer(androidx.fragment.app.FragmentActivity activity, Continuation<? super PropsCacheClearer> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PropsCacheClearer(this.activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each call builds a fresh instance, so only activity carries over.
        return new PropsCacheClearer(this.activity, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failure result; invoke passes Unit, so that path
        // continues.
        kotlin.ResultKt.throwOnFailure($result);
        Context context = this.activity;
        try {
            File propsDir = new File(context.getFilesDir(), "tietie_special_props");
            try {
                if (!propsDir.exists()) {
                    propsDir.mkdirs();
                }
                File noMediaFile = new File(propsDir, ".nomedia");
                if (!noMediaFile.exists()) {
                    noMediaFile.createNewFile();
                }
            } catch (IOException e) {
                // Only the marker creation is guarded here; a failure is printed and the deletion
                // step below still runs.
                e.printStackTrace();
            }
            // Delete the directory when it has any content
            if (propsDir.exists()) {
                String[] names = propsDir.list();
                // list() returns null when the path is not a readable directory, so both null and
                // an empty array skip the delete; once the marker above exists the listing holds
                // at least that entry.
                if (names != null && names.length != 0) {
                    kotlin.io.FilesKt.deleteRecursively(propsDir);
                }
            }
        } catch (Throwable th) {
            // The wrapped failure is not used, so the method still returns Unit.
            kotlin.ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
