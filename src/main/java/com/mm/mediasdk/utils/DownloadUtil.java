/*
 * Downloads a URL to a file path asynchronously through the HTTP client's enqueue, reporting
 * progress, success or failure to an OnDownloadListener. The set of URLs in flight is guarded by
 * lock: download adds the URL before the request is queued and both callbacks remove it once done.
 * As a result, isDownloading answers true from the call until the outcome is reported.
 */
package com.mm.mediasdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import http.Call;
import http.DataStoreStorage;
import http.HttpRequest;
import http.OkHttpClient;
import http.RealCall;
import http.UploadSession;

/**
 * @descript: 文件下载
 */
public class DownloadUtil {
    public final OkHttpClient okHttpClient;
    /**
     * Shared instance, built on the first get() call.
     */
    public static DownloadUtil downloadUtil;
    public Set<String> downloadingUrl = new HashSet<>();
    public final Object lock = new Object();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void download(final String url, final String savePath, final OnDownloadListener listener) {
        synchronized (lock) {
            downloadingUrl.add(url);
        }
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url);
        HttpRequest request = builder.build();
        final Call call = okHttpClient.newCall(request);
        ((RealCall) call).enqueue(new DataStoreStorage() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
                synchronized (lock) {
                    downloadingUrl.remove(url);
                }
            }

            @Override
            public void onResponse(Call call, UploadSession response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body.byteStream();
                    // A non-2xx status is thrown here so the catch below reports it through
                    // onDownloadFailed, like any read or write error.
                    if (response.code < 200 || response.code >= 300) {
                        throw new IOException("HTTP " + response.code);
                    }
                    long total = response.body.contentLength();
                    byte[] buf = new byte[2048];
                    // Bytes go to savePath + "_tmp" first. The existing file at savePath is
                    // deleted and replaced by a rename only after the whole body has been written
                    // and flushed.
                    File temp = new File(savePath + "_tmp");
                    fos = new FileOutputStream(temp);
                    long sum = 0;
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of contentLength received, e.g. 1024 of 4096 bytes gives 25.
                        // onDownloading is called once per chunk of up to 2048 bytes.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    File file = new File(savePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    temp.renameTo(file);
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    listener.onDownloadFailed();
                } finally {
                    // Runs on success and failure alike, so the URL stops being reported as
                    // downloading and both streams are closed, with close errors ignored.
                    synchronized (lock) {
                        downloadingUrl.remove(url);
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {

                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {

                    }
                }
            }
        });
    }

    public boolean isDownloading(String url) {
        synchronized (lock) {
            return downloadingUrl.contains(url);
        }
    }

    public interface OnDownloadListener {
        void onDownloadFailed();

        void onDownloadSuccess();

        void onDownloading(int progress);
    }
}
