/*
 * Uploads the files named in a bridge request's files object, one form field per object key,
 * together with string params and a uuid. It then parses the server reply as JSON and returns it
 * to the callback. Every file must exist, or nothing is uploaded.
 */
package app.bridge.file;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import app.useragent.HttpClient;
import app.useragent.HttpClientFactory;
import app.offline.FilePathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public class UploadFilesTask implements Runnable {
    public final JsBridgeHandler bridge;
    public final JSONObject jsonObject;

    public UploadFilesTask(JsBridgeHandler bridge, JSONObject jsonObject) {
        this.bridge = bridge;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        if (bridge.webView == null) return;
        if (bridge.getContext() == null) return;
        String url = jsonObject.optString("url");
        String callbackId = jsonObject.optString("callback");
        JSONObject files = jsonObject.optJSONObject("files");
        if (TextUtils.isEmpty(url) || files == null || files.length() <= 0) {
            bridge.respond(callbackId, null, "参数错误", "1");
            return;
        }
        Iterator<String> keys = files.keys();
        // Both arrays are sized to the key count and filled in the iteration order of
        // files.keys(), so fileArray[i] goes with keyArray[i].
        File[] fileArray = new File[files.length()];
        String[] keyArray = new String[files.length()];
        int index = 0;
        while (keys.hasNext()) {
            String fileKey = keys.next();
            String fileUri = files.optString(fileKey, "");
            if (FilePathUtil.isFileUri(fileUri)) {
                fileUri = FilePathUtil.toFilePath(fileUri);
            }
            File file = new File(fileUri);
            // The first missing file ends the task with a file-not-found reply; an empty or absent
            // value becomes new File(""), which does not exist.
            if (!file.exists()) {
                bridge.respond(callbackId, null, "文件不存在", "1");
                return;
            }
            keyArray[index] = fileKey;
            fileArray[index] = file;
            index++;
        }
        JSONObject paramsJson = jsonObject.optJSONObject("params");
        HashMap<String, String> paramsMap = new HashMap<>();
        if (paramsJson != null && paramsJson.length() > 0) {
            Iterator<String> paramKeys = paramsJson.keys();
            while (paramKeys.hasNext()) {
                String paramKey = paramKeys.next();
                paramsMap.put(paramKey, paramsJson.optString(paramKey));
            }
        }
        // A uuid taken from params wins over the generated one.
        if (paramsMap.get("uuid") == null) {
            paramsMap.put("uuid", UUID.randomUUID().toString());
        }
        HttpClient client = HttpClientFactory.getInstance().getClient();
        try {
            String s = client.upload(url, paramsMap, fileArray, keyArray, null);
            // This local JSONObject shadows the field. A reply that is not valid JSON throws here
            // and is reported as a failure with code 1, even after the upload has run.
            JSONObject jsonObject = new JSONObject(s);
            bridge.respondJson(callbackId, jsonObject, "成功", 0);
        } catch (Exception e) {
            MDLog.printErrStackTrace("n", e);
            bridge.respondJson(callbackId, null, "失败", 1);
        }
    }
}
