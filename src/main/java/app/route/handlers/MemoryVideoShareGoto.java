/*
 * Handles the "MemoryVideoShare" goto by showing a share dialog for a memory video and getting the
 * video into the device album when the user saves or shares. execute builds a MemoryModel from the
 * JSON params and wires the dialog's listener; album and share clicks go through
 * saveVideoWithPermission, which saves at once or first asks for storage permission.
 * downloadThenSave shows the shared loadingDialog, then uses a cached file if there is one or
 * queues a download whose MemoryVideoShareListener later calls saveLocalVideo. saveLocalVideo
 * starts SaveVideoToAlbumJob, which copies, inserts and dismisses the dialog.
 */
package app.route.handlers;

import androidx.fragment.app.FragmentManager;

import app.album.memory.DelMemoryAction;
import app.album.memory.DownloadTask;
import app.album.memory.MemoryRepository;
import app.videodownload.DownloadRequest;
import app.videodownload.VideoDownloadManager;
import app.videodownload.VideoFileCache;
import app.base.BaseViewModel;
import app.share.ShareModel;
import app.util2.CommonKt;
import app.common2.AppUtilsKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoParams;
import app.route.GotoRequest;
import app.util.FileNameUtil;
import app.text.StringUtils2;
import app.common.coroutine.AppDispatchers;
import com.mm.rifle.Rifle;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.album.memory.MemoryModel;
import com.pelrotia.tietie.album.share.LogData;
import com.pelrotia.tietie.share.ShareDialog;
import com.pelrotia.tietie.util.LoadingDialog;
import com.pelrotia.tietie.view.PermissionDialog;

import java.util.List;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public final class MemoryVideoShareGoto extends GotoAction {
    /**
     * Shared by all saves from this instance. Each new save dismisses the previous dialog, and
     * SaveVideoToAlbumJob dismisses it after a successful insert or a failed save.
     */
    public LoadingDialog loadingDialog;

    @Override
    public boolean execute(GotoRequest request) {
        try {
            GotoParams data = request.data;
            // An empty result here skips all work and falls through to return false.
            String parameterStr = CommonKt.stringOrDefault(data == null ? null : data.getParams(), null, 1);
            if (parameterStr.length() > 0) {
                JSONObject params = new JSONObject(parameterStr);
                // Each missing key reads as an empty string, so the model and log data never
                // receive null from these reads.
                final String videoUrl = params.optString("video_url", "");
                final String memoryId = params.optString("memory_id", "");
                final String coverUrl = params.optString("cover_url", "");
                final String userId = params.optString("userid", "");

                // This one model instance is captured by every listener callback, so delete and
                // both save paths act on the same values.
                final MemoryModel model = new MemoryModel();
                model.setVideoUrl(videoUrl);
                model.setMemoryId(memoryId);
                model.setCoverUrl(coverUrl);
                // Only a FragmentActivity can host the dialog and the permission flow; any other
                // context skips the dialog entirely.
                FragmentActivity activity = request.context instanceof FragmentActivity ? (FragmentActivity) request.context: null;
                if (activity != null) {
                    LogData logData = new LogData("memory", memoryId, coverUrl, null, null, "");
                    ShareDialog shareDialog = new ShareDialog(logData);
                    shareDialog.setCanDelete(true);
                    shareDialog.setCanMore(false);
                    shareDialog.setGifShareEnabled(false);
                    shareDialog.setListener(new ShareDialog.OnShareActionListener() {
                        @Override
                        public void onVisible() {
                        }

                        @Override
                        public void onReport() {
                        }

                        @Override
                        public void onDelete() {
                            MemoryRepository repository = new MemoryRepository();
                            repository.launchApi(false, new DelMemoryAction(model, repository));
                        }

                        @Override
                        public void onShareItemClick(ShareModel shareModel, int position) {
                            // Sharing saves first and carries the chosen ShareModel along, so
                            // SaveVideoToAlbumJob opens the share dialog after the insert.
                            MemoryVideoShareGoto.this.saveVideoWithPermission(model, shareModel, activity);
                        }

                        @Override
                        public void onAlbum() {
                            // A null ShareModel marks a plain album save; SaveVideoToAlbumJob then
                            // shows a success toast instead of a share dialog.
                            MemoryVideoShareGoto.this.saveVideoWithPermission(model, null, activity);
                        }

                    });
                    FragmentManager managerOrNull = activity.getSupportFragmentManager();
                    CommonKt.showDialogSafely(shareDialog, managerOrNull, "allMemShareDialog");
                }
            }
        } catch (Exception e) {
            // Exceptions, malformed JSON included, are only reported; the method answers false on
            // this path and on every other one, even after the dialog is shown.
            Rifle.reportException(e);
        }
        return false;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    /**
     * When the write-storage permission is already held it goes straight to downloadThenSave.
     * Otherwise it shows a PermissionDialog with the save-file text and asks through PermissionX;
     * the rationale and settings prompts use the two static helpers below, and the outcome goes to
     * onPermissionResult.
     */
    public final void saveVideoWithPermission(MemoryModel model, ShareModel shareModel, final FragmentActivity activity) {
        if (AppUtilsKt.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            downloadThenSave(model, shareModel, activity);
        } else {
            PermissionDialog permissionDialog = new PermissionDialog();
            String withType = activity.getString(R.string.permission_save_file);
            // This dialog stays up while the system request runs and is dismissed in
            // onPermissionResult whatever the outcome.
            permissionDialog.showFromActivity(activity, withType, "allMemoryPermission");
            com.permissionx.guolindev.PermissionMediator permissionBuilder = com.permissionx.guolindev.PermissionX.init(activity);
            com.permissionx.guolindev.request.PermissionBuilder permissionRequest = permissionBuilder.permissions("android.permission.WRITE_EXTERNAL_STORAGE");
            permissionRequest.onExplainRequestReason((scope, deniedList) -> showRationale(activity, scope, deniedList));
            permissionRequest.onForwardToSettings((scope, deniedList) -> showNeverAskAgain(activity, scope, deniedList));
            // model, shareModel and activity travel into the callback so a later grant still saves
            // the same video for the same target.
            permissionRequest.request((granted, deniedList, neverAskAgainList) -> onPermissionResult(MemoryVideoShareGoto.this, model, shareModel, activity, permissionDialog, granted, deniedList, neverAskAgainList));
        }
    }

    /**
     * Called by PermissionX when a denial can still be explained; the reason dialog reuses the
     * save-file text with confirm and cancel labels.
     */
    public static final void showRationale(FragmentActivity activity, com.permissionx.guolindev.request.ExplainScope scope, List deniedList) {
        String withType = activity.getString(R.string.permission_save_file);
        String text = activity.getString(R.string.confirm);
        scope.showRequestReasonDialog(deniedList, withType, text, activity.getString(R.string.cancel));
    }

    /**
     * Called when the permission can only be granted from system settings; the forward-to-settings
     * dialog shows the same texts.
     */
    public static final void showNeverAskAgain(FragmentActivity activity, com.permissionx.guolindev.request.ForwardScope scope, List deniedList) {
        String withType = activity.getString(R.string.permission_save_file);
        String text = activity.getString(R.string.confirm);
        scope.showForwardToSettingsDialog(deniedList, withType, text, activity.getString(R.string.cancel));
    }

    /**
     * A denial only closes the permission dialog: nothing is saved and no toast is shown, and the
     * denied lists are not read.
     */
    public static final void onPermissionResult(MemoryVideoShareGoto owner, MemoryModel model, ShareModel shareModel, FragmentActivity activity, PermissionDialog permissionDialog, boolean granted, List deniedList, List neverAskAgainList) {
        if (granted) {
            owner.downloadThenSave(model, shareModel, activity);
        }
        CommonKt.dismissSafely(permissionDialog);
    }

    /**
     * Chooses between two paths for the same URL: a cached file is saved at once, otherwise a
     * download is queued and the save waits for its listener.
     */
    public final void downloadThenSave(MemoryModel model, ShareModel shareModel, FragmentActivity activity) {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) loadingDialog.dismissIfShowing();
        this.loadingDialog = new LoadingDialog(activity, "", false);
        this.loadingDialog.showWithContent("保存中");
        // The same normalized URL serves as the cache key, the download URL and the task's match
        // key.
        String videoUrl = CommonKt.stringOrDefault(model.getVideoUrl(), null, 1);
        String cachedPath = CommonKt.stringOrDefault(VideoFileCache.instance.getCachedPath(videoUrl), null, 1);
        if (StringUtils2.isEmpty(cachedPath)) {
            // not cached yet: download first, the listener saves it afterwards
            DownloadTask item = new DownloadTask(videoUrl,shareModel);
            MemoryVideoShareListener listener = new MemoryVideoShareListener(item,this,activity);
            VideoDownloadManager manager = VideoDownloadManager.Companion.getInstance();
            DownloadRequest downloadRequest = new DownloadRequest(videoUrl, FileNameUtil.getMD5(videoUrl));
            // The request list holds only this URL; MemoryVideoShareListener matches end events
            // against that URL before saving.
            manager.enqueue(java.util.Collections.singletonList(downloadRequest), listener);
        } else {
            saveLocalVideo(cachedPath, shareModel, activity);
        }
    }

    /**
     * Runs the copy and album insert away from the caller: a new scope over AppDispatchers.io()
     * launches SaveVideoToAlbumJob with no parent continuation, and that job reads loadingDialog
     * from this owner when it finishes.
     */
    public final void saveLocalVideo(String path, ShareModel shareModel, FragmentActivity activity) {
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.io()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveVideoToAlbumJob(path, shareModel,
                this, activity, null));
    }

    @Override
    public String getKey() {
        return "MemoryVideoShare";
    }
}
