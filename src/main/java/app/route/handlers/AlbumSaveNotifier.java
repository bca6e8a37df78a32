/*
 * Coroutine body that opens the share dialog for a video already inserted into the album.
 * SaveVideoToAlbumJob launches it on the main dispatcher with the inserted Uri, the activity and
 * the chosen ShareModel. create copies those three fields into a fresh instance for each run, and
 * invoke builds that instance and runs its body at once.
 */
package app.route.handlers;

import android.net.Uri;

import app.share.ShareModel;
import app.util2.ShareHelper;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.pelrotia.tietie.innergoto.gotoimpl.MemoryVideoShareGotoImpl$saveVideoToAlbum$1$1$1$1$1", f = "MemoryVideoShareGotoImpl.kt", l = {}, m = "invokeSuspend")
public final class AlbumSaveNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri uri;
    public final FragmentActivity activity;
    public final ShareModel shareModel;

    public AlbumSaveNotifier(Uri uri, FragmentActivity activity, ShareModel shareModel, Continuation<? super AlbumSaveNotifier> completion) {
        // Arity 2 matches the pair of arguments that invoke receives: the scope value and the
        // continuation.
        super(2, (Continuation) completion);
        this.uri = uri;
        this.activity = activity;
        this.shareModel = shareModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AlbumSaveNotifier(this.uri, this.activity, this.shareModel, (Continuation) completion);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // The first argument is dropped, since create keeps only the three captured fields and the
        // continuation.
        AlbumSaveNotifier job = (AlbumSaveNotifier) (Continuation) create(o1, (Continuation) o2);
        return job.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the dialog only opens on a normal start.
        kotlin.ResultKt.throwOnFailure(result);
        // The message and the ShareModel go to ShareHelper together, so the dialog shows the save
        // notice alongside the chosen share target.
        ShareHelper.INSTANCE.showShareDialog(uri, activity, "回忆视频已保存到相册", shareModel);
        return Unit.INSTANCE;
    }
}
