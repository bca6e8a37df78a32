/*
 * Turns a download Request into a Response that points at the expected zip in the project's
 * Downloads folder. When that zip is absent and a URL is known, it first queues a download through
 * DownloadManager2. The queued target directory is written relative to the app's files directory,
 * while the Response keeps the absolute path. The Response is returned only when it carries a
 * non-empty version; otherwise the call throws, even though a download may already have been
 * queued.
 */
package app.cache.sync;

import java.io.File;

import app.lua.download.Request;
import app.lua.download.Response;
import download.DownloadManager2;
import download.DownloadModel;
import app.util.process.ProcessNames;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadPathMapper extends Lambda implements Function1 {
    /**
     * Shared instance used by LuaProjectManager as its downloadMapper; the lambda keeps no
     * per-call state.
     */
    public static final DownloadPathMapper INSTANCE = new DownloadPathMapper();

    public DownloadPathMapper() {
        super(1);
    }

    /**
     * Maps a request to a Response whose filePath is <projectDir>/Downloads/<name>.zip. A download is
     * queued only when that file is missing and downloadUrl is non-null.
     */
    @Override
    public Object invoke(Object obj) {
        Request request = (Request) obj;
        Intrinsics.checkNotNullParameter(request, "it");
        // Example: projectDir /p and name a give the directory /p/Downloads/ and the file a.zip,
        // so path is /p/Downloads/a.zip.
        String downloadPath = request.projectDir + File.separator + "Downloads" + File.separator;
        String fileName = Intrinsics.stringPlus(request.getName(), ".zip");
        File path = new File(downloadPath, fileName);
        boolean exists = path.exists();
        if (!exists) {
            String downloadUrl = request.downloadUrl;
            if (downloadUrl != null) {
                DownloadManager2 downloadManager = DownloadManager2.INSTANCE;
                String filesDir = ProcessNames.appContext.getFilesDir().getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(filesDir, "getContext().filesDir.absolutePath");
                // 去掉路径中首次出现的 filesDir 前缀
                int index = downloadPath.indexOf(filesDir);
                // Example: filesDir is /data/user/0/x/files and projectDir is
                // /data/user/0/x/files/lua, so the queued path becomes /lua/Downloads/.
                if (index >= 0) {
                    // end is the index just past the matched filesDir text; only the text before
                    // index and the text after end are kept.
                    int end = filesDir.length() + index;
                    if (end < index) {
                        throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + index + ").");
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append(downloadPath, 0, index);
                    builder.append((CharSequence) "");
                    builder.append(downloadPath, end, downloadPath.length());
                    downloadPath = builder.toString();
                }
                try {
                    downloadManager.writeToDisk(new DownloadModel(downloadUrl, downloadPath, fileName, null, false, 24));
                } catch (java.io.IOException e) {
                    // A failed write surfaces to the caller as it would from Kotlin.
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        Response response = new Response(request);
        // filePath is the absolute zip location even when the download was only just queued and
        // the file does not exist yet.
        String pendingFile = path.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(pendingFile, "path.absolutePath");
        Intrinsics.checkNotNullParameter(pendingFile, "pendingFile");
        // An empty version aborts with IllegalStateException; the check runs after the enqueue, so
        // the enqueue is not undone.
        boolean hasVersion = response.version.length() > 0;
        if (hasVersion) {
            response.filePath = pendingFile;
            return response;
        }
        throw new IllegalStateException("设置下载后的目标文件前 请指定相应具体子版本".toString());
    }
}
