/*
 * Uploads log data for the hotfix uploader contract. Body and file posts both go through
 * UserAgentRequester, and each target URL is logged first.
 */
package app.info;

import com.galravan.mdlog.MDLog;

import app.di.HeaderInterceptor;
import app.hotfix.core.Uploader;
import app.useragent.UserAgentRequester;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class MuLogRequestHandler implements Uploader {

    @Override
    public String upload(String url, Map<String, String> headers, byte[] postData) {
        UserAgentRequester requester = null;
        try {
            MDLog.i("MuLogSetter", "requestPostData:" + url);
            // Both user-agent headers are written into the caller's map, so that map must accept
            // puts; if it does not, the catch below returns null.
            headers.put("User-Agent", HeaderInterceptor.Companion.getUserAgent());
            headers.put("ua", HeaderInterceptor.Companion.getUserAgent());
            requester = new UserAgentRequester();
            // Any exception from the headers or the post is printed and becomes a null result
            // instead of propagating.
            return requester.post(url, headers, postData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean uploadFile(String url, Map<String, String> header, File file) throws IOException {
        MDLog.i("MuLogSetter", "requestPostFile:" + url);
        new UserAgentRequester().postFile(url, null, new File[]{file}, null, header);
        // True whenever postFile returns; an IOException from it reaches the caller rather than
        // becoming false.
        return true;
    }
}
