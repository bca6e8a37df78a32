/*
 * Answers a bridge request to fetch one game resource into the namespace's cache and reports a
 * status to the callback id. If the file named by the resource url is already cached, status 0 is
 * sent at once. Otherwise a non-resumable download is enqueued with DownloadManager2, and an
 * anonymous ResourceCallback, wrapped in a ResourceDownloadListener, turns the download's outcome
 * into the reply. The shared ResourceCacheManager is created lazily and records each enqueued url
 * key in its pendingKeys.
 */
package app.bridge.file;

import android.text.TextUtils;

import app.common.UrlKeyUtil;
import app.offline.resource.ResourceCallback;
import app.offline.resource.GameResource;
import app.offline.resource.ResourceCacheManager;
import app.offline.resource.ResourceCacheUtil;
import app.offline.resource.ResourceDownloadListener;
import app.download.res.DownloadManager2;
import app.download.db.DownloadRequest;
import app.logging.JsonBuilder;
import app.text.StringUtils2;

import java.io.File;
import java.util.ArrayList;

public final class DownloadGameResourceTask implements Runnable {
    public final GameBridge owner;
    public final GameResource resource;
    public final String callbackId;
    public final String namespace;

    @Override
    public final void run() {
        String namespace = this.namespace;
        GameResource gameResource = this.resource;
        // A url that yields no file name counts as present, so the request is answered with status
        // 0 without any download.
        String resourceName = ResourceCacheUtil.getFileName(gameResource.url);
        boolean exists;
        if (!TextUtils.isEmpty(resourceName)) {
            ArrayList<String> cached = ResourceCacheUtil.getCachedFileNames(namespace, gameResource);
            // A null list from the cache lookup is treated as not cached.
            exists = cached != null ? cached.contains(resourceName) : false;
        } else {
            exists = true;
        }
        // status: 0 = available, 1 = failed, 2 = failed with error type 1
        if (exists) {
            owner.sendResult(this.callbackId, JsonBuilder.build(new String[]{"status"}, new Object[]{0}).toString());
            return;
        }
        // Lazily creates the shared manager, rechecking under the class lock so that a task which
        // waited on the lock reuses an instance made meanwhile.
        if (ResourceCacheManager.instance == null) {
            synchronized (ResourceCacheManager.class) {
                if (ResourceCacheManager.instance == null) {
                    ResourceCacheManager.instance = new ResourceCacheManager();
                }
            }
        }
        ResourceCacheManager resourceCacheManager = ResourceCacheManager.instance;
        String key = this.namespace;
        GameResource value = this.resource;
        ResourceCallback resourceCallback = new ResourceCallback() {
            @Override
            public void onError(String tag, int type, Exception e) {
                if (type == 1) {
                    DownloadGameResourceTask task = DownloadGameResourceTask.this;
                    task.owner.sendResult(task.callbackId, JsonBuilder.build(new String[]{"status"}, new Object[]{2}).toString());
                    return;
                }
                DownloadGameResourceTask task = DownloadGameResourceTask.this;
                task.owner.sendResult(task.callbackId, JsonBuilder.build(new String[]{"status"}, new Object[]{1}).toString());
            }

            @Override
            public void onComplete(String tag, int type) {
                // Only completion of type 1 produces a reply; start and progress events are
                // ignored.
                if (type == 1) {
                    DownloadGameResourceTask task = DownloadGameResourceTask.this;
                    task.owner.sendResult(task.callbackId, JsonBuilder.build(new String[]{"status"}, new Object[]{0}).toString());
                }
            }

            @Override
            public void onProgress(String tag, int type, int progress, long downloaded, long total) {
            }

            @Override
            public void onStart(String bid, int type) {
            }
        };
        if (value != null && value.isValid()) {
            File resourceDir = ResourceCacheUtil.getResourceDir(key, value);
            String fileName = ResourceCacheUtil.getFileName(value.url);
            if (TextUtils.isEmpty(fileName)) {
                resourceCallback.onError(key, 0, new IllegalArgumentException(StringUtils2.startBuilder("cannot get name by url: ").append(value.url).toString()));
            } else {
                // Start a download only when no task for this url is running yet
                String taskKey = UrlKeyUtil.getKey(value.url);
                // An empty task key skips the running-task check and still starts a download; when
                // a task for the key exists, nothing is enqueued here.
                if (TextUtils.isEmpty(taskKey) || DownloadManager2.getInstance().findTask(taskKey) == null) {
                    File file = new File(resourceDir, fileName);
                    // Any earlier file at the target path is removed, so the non-resumable
                    // download writes to an empty location.
                    file.delete();
                    String savePath = file.getAbsolutePath();
                    String url = value.url;
                    if (url == null || TextUtils.isEmpty(url)) {
                        resourceCallback.onError(key, 0, new NullPointerException("url is null"));
                        return;
                    }
                    DownloadRequest downloadRequest = new DownloadRequest();
                    String key2 = UrlKeyUtil.getKey(value.url);
                    // The same url key is added to the manager's pendingKeys and used as the task
                    // id, which is what findTask looks up above.
                    resourceCacheManager.pendingKeys.add(key2);
                    downloadRequest.taskId = key2;
                    downloadRequest.downloadType = 2;
                    downloadRequest.url = value.url;
                    downloadRequest.resumable = false;
                    downloadRequest.savePath = savePath;
                    downloadRequest.isCached = true;
                    // Results reach the callback through this listener, which is also given the
                    // manager, the namespace and the resource.
                    DownloadManager2.getInstance().enqueue(downloadRequest, false, new ResourceDownloadListener(resourceCacheManager, resourceCallback, key, value, false));
                }
            }
        } else {
            resourceCallback.onError(key, 0, new IllegalArgumentException("resource is null or not valid"));
        }
    }

    public DownloadGameResourceTask(GameBridge gameBridge, String namespace, GameResource gameResource, String callbackId) {
        this.owner = gameBridge;
        this.namespace = namespace;
        this.resource = gameResource;
        this.callbackId = callbackId;
    }
}
