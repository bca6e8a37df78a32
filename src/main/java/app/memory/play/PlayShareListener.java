/*
 * Routes share dialog actions on the memory playback screen back to the activity. Sharing to a
 * target and saving to the album both call saveVideoWithPermission with the activity's video URL;
 * they differ only in passing the chosen ShareModel or null. Delete first checks the network,
 * showing a toast and stopping when offline. Otherwise it hands the memory id and URL to the view
 * model's launchApi as a suspend call. onVisible and onReport only run a null check.
 */
package app.memory.play;

import app.share.ShareModel;
import app.util2.NetworkUtils;

import common.toast.ToastUtil;

import com.pelrotia.tietie.memory.play.PlayMemoryActivity;
import com.pelrotia.tietie.share.ShareDialog;

import kotlin.jvm.internal.Intrinsics;

public final class PlayShareListener implements ShareDialog.OnShareActionListener {
    public final PlayMemoryActivity activity;

    public PlayShareListener(PlayMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisible() {
        Intrinsics.checkNotNullParameter(this, "this");
    }

    @Override
    public void onShareItemClick(ShareModel shareModel, int index) {
        Intrinsics.checkNotNullParameter(shareModel, "shareModel");
        final PlayMemoryActivity playMemoryActivity = this.activity;
        // The ShareModel goes along with the save so the activity knows the chosen target; onAlbum
        // below passes null instead.
        playMemoryActivity.saveVideoWithPermission(playMemoryActivity.getVideoUrl(), shareModel);
    }

    @Override
    public void onAlbum() {
        final PlayMemoryActivity playMemoryActivity = this.activity;
        playMemoryActivity.saveVideoWithPermission(playMemoryActivity.getVideoUrl(), null);
    }

    @Override
    public void onReport() {
        Intrinsics.checkNotNullParameter(this, "this");
    }

    @Override
    public void onDelete() {
        if (!NetworkUtils.isNetworkAvailable()) {
            // Returns before the view model is touched, so no request is started while offline.
            ToastUtil.show("网络异常，请检查网络", 0);
            return;
        }
        final MemoryViewModel vm = this.activity.vm;
        boolean startLoading = false;
        // vm is a late-initialized property of the activity; reading it before it is set throws
        // instead of carrying on with null.
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        String delId = this.activity.getMemoryId();
        String delUrl = this.activity.getVideoUrl();
        Intrinsics.checkNotNullParameter(delId, "delId");
        Intrinsics.checkNotNullParameter(delUrl, "delUrl");
        // The first argument is the local startLoading flag, false here. The lambda forwards the
        // continuation supplied by launchApi into deleteMemoryContinuation, together with the id
        // and URL read above.
        vm.launchApi(startLoading, continuation -> DeleteMemoryContinuationKt.deleteMemoryContinuation(vm, delId, delUrl, continuation));
    }
}
