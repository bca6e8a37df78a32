/*
 * Coroutine body that copies a downloaded or cached video into the album folder and registers it.
 * MemoryVideoShareGoto.saveLocalVideo launches it on the IO dispatcher. On success it dismisses
 * the owner's loadingDialog and either shows a toast for a plain save or, when a ShareModel was
 * chosen, launches AlbumSaveNotifier on the main dispatcher to open the share dialog. Any
 * throwable during the copy or insert dismisses the dialog and shows a failure toast.
 */
package app.route.handlers;

import android.net.Uri;

import app.share.ShareModel;
import app.util2.MediaStorage;
import app.util.FileUtils;
import app.common.coroutine.AppDispatchers;
import common.toast.ToastUtil;
import com.pelrotia.tietie.util.LoadingDialog;

import java.io.File;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrotia.tietie.innergoto.gotoimpl.MemoryVideoShareGotoImpl$saveVideoToAlbum$1", f = "MemoryVideoShareGotoImpl.kt", l = {}, m = "invokeSuspend")
public final class SaveVideoToAlbumJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the scope value passed in, so the follow-up launch in invokeSuspend runs in
    // this job's own scope.
    public Object scope;
    public final String sourcePath;
    public final ShareModel shareModel;
    public final MemoryVideoShareGoto owner;
    public final FragmentActivity activity;

    public SaveVideoToAlbumJob(String sourcePath, ShareModel shareModel, MemoryVideoShareGoto owner, FragmentActivity activity, Continuation<? super SaveVideoToAlbumJob> completion) {
        super(2, (Continuation) completion);
        this.sourcePath = sourcePath;
        this.shareModel = shareModel;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SaveVideoToAlbumJob job =new SaveVideoToAlbumJob(this.sourcePath, this.shareModel, this.owner, this.activity, (Continuation) completion);
        job.scope = value;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        SaveVideoToAlbumJob job = (SaveVideoToAlbumJob) (Continuation) create(o1, (Continuation) o2);
        return job.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        try {
            // The target name comes from the current time in milliseconds plus ".mp4", inside
            // MediaStorage.saveDir.
            File file = new File(MediaStorage.saveDir, System.currentTimeMillis() + ".mp4");
            FileUtils.copy(new File(sourcePath), file);
            Uri uri = MediaStorage.insertVideo(System.currentTimeMillis(), file);
            // A null Uri skips every branch: the loading dialog stays shown and no toast appears.
            if (uri != null) {
                if (shareModel == null) ToastUtil.show("保存成功",0);
                LoadingDialog loadingDialog = owner.loadingDialog;
                if (loadingDialog != null) loadingDialog.dismissIfShowing();
                // The notifier is launched on AppDispatchers.main(), while the copy and insert ran
                // on the dispatcher that saveLocalVideo picked.
                if (shareModel != null) kotlinx.coroutines.BuildersKt.launch(scope, AppDispatchers.main(), kotlinx.coroutines.CoroutineStart.DEFAULT, new AlbumSaveNotifier(uri, activity, shareModel, null));
            }
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
            LoadingDialog loadingDialog = owner.loadingDialog;
            if (loadingDialog != null) loadingDialog.dismissIfShowing();
            ToastUtil.show("保存失败",0);
        }
        return Unit.INSTANCE;
    }
}
