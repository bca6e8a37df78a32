package app.memory.play;

import app.base.BaseViewModel;
import app.share.ShareModel;
import app.util2.NetworkUtils;

import c.a.a.o.b;

import com.pelrotia.tietie.memory.play.PlayMemoryActivity;
import com.pelrotia.tietie.share.ShareDialog;

import p.w.c.Intrinsics;

/**
 * Share dialog actions for the memory player; each action reads the activity's videoUrl and
 * memoryId when it runs.
 */
public final class PlayShareListener implements ShareDialog.OnShareActionListener {
    public final PlayMemoryActivity activity;

    public PlayShareListener(PlayMemoryActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onVisible() {
        Intrinsics.e(this, "this");
    }

    @Override
    public void onShareItemClick(ShareModel shareModel, int index) {
        Intrinsics.e(shareModel, "shareModel");
        final PlayMemoryActivity playMemoryActivity = this.activity;
        // Sharing and saving to the album use the same permission-gated save; onAlbum passes null
        // in place of a share model.
        PlayMemoryActivity.saveVideoWithPermission(playMemoryActivity, playMemoryActivity.videoUrl, shareModel);
    }

    @Override
    public void onAlbum() {
        final PlayMemoryActivity playMemoryActivity = this.activity;
        PlayMemoryActivity.saveVideoWithPermission(playMemoryActivity, playMemoryActivity.videoUrl, null);
    }

    @Override
    public void onReport() {
        Intrinsics.e(this, "this");
    }

    @Override
    public void onDelete() {
        // Without a network only the message is shown and no delete is launched.
        if (!NetworkUtils.isNetworkAvailable()) {
            b.c("网络异常，请检查网络", 0);
            return;
        }
        final MemoryViewModel vm = this.activity.viewModel;
        boolean startLoading = false;
        // A null viewModel ends the call with an exception, so it must be set before delete can be
        // chosen.
        if (vm == null) {
            Intrinsics.o("vm");
            throw null;
        }
        String delId = this.activity.memoryId;
        String delUrl = this.activity.videoUrl;
        Intrinsics.e(delId, "delId");
        Intrinsics.e(delUrl, "delUrl");
        // Id and url are read once above, so later changes on the activity do not affect a delete
        // already launched.
        BaseViewModel.launchDefault(vm, startLoading, new DeleteMemoryContinuation(vm, delId, delUrl, null), 1, null);
    }
}
