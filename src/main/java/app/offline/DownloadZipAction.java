/*
 * Downloads the zip named by a ResourceRequest's fileUrl into that request's patch file, as a
 * Kotlin Function0 returning Boolean. It returns TRUE on success and otherwise throws, so callers
 * see a failure as an exception rather than as FALSE.
 */
package app.offline;

import app.useragent.HttpClient;
import app.useragent.HttpClientFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.text.StringUtils2;

import java.util.HashMap;

public final class DownloadZipAction extends Lambda<Boolean> implements Function0<Boolean> {
    public final ResourceRequest packageInfo;

    public DownloadZipAction(ResourceRequest resourceRequest) {
        super(0);
        this.packageInfo = resourceRequest;
    }

    @Override
    public final Boolean invoke() {
        try {
            Boolean bool;
            HttpClient client = HttpClientFactory.getInstance().getClient();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/zip");
            // Any earlier file is removed first, so a stale copy cannot pass the size check below
            // after a download that wrote nothing.
            if (this.packageInfo.getPatchFile().exists()) {
                this.packageInfo.getPatchFile().delete();
            }
            client.download(this.packageInfo.fileUrl, this.packageInfo.getPatchFile(), null, headers);
            // An empty or absent file counts as a failure, and the thrown message ends with the
            // file's absolute path.
            if (this.packageInfo.getPatchFile().length() <= 0 || !this.packageInfo.getPatchFile().exists()) {
                StringBuilder message = StringUtils2.builder("error=downloadFile error离线包下载失败");
                message.append(this.packageInfo.getPatchFile().getAbsolutePath());
                throw new Exception(message.toString());
            }
            bool = Boolean.TRUE;
            return bool;
        } catch (Throwable throwable) {
            // The throwable is rethrown unwrapped through sneakyThrow, so checked exceptions from
            // the download escape invoke() unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
