/*
 * Coroutine body that deletes the "feed" directory under the app's files directory, if it exists,
 * and then logs that it has finished. It never suspends, so a single invokeSuspend call runs all
 * of it.
 */
package app.videodownload;

import com.galravan.mdlog.MDLog;

import java.io.File;

import app.util.FileUtils;
import app.common.context.AppContextHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrotia.tietie.album.download.MediaFileProvider$upgrade$1", f = "MediaFileProvider.kt", l = {}, m = "invokeSuspend")
public final class UpgradeCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public UpgradeCoroutine(Continuation<? super UpgradeCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpgradeCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a new instance rather than reusing this one, so each call runs the body
        // independently and returns Unit when done.
        return new UpgradeCoroutine((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any file is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        File file = new File(AppContextHolder.instance.getFilesDir(), "feed");
        if (file.exists()) {
            FileUtils.delete(file);
        }
        MDLog.i("VideoFileProvider", "upgrade end");
        return Unit.INSTANCE;
    }
}
