/*
 * Uploads a list of local files to a url in one request made by HttpClient.upload and answers the
 * bridge callback with the raw response. Paths that are empty, missing or zero-length are dropped.
 * The remaining files get form keys derived from the request's fileName value, and extra params
 * plus a uuid are sent as fields.
 */
package app.bridge.file;

import android.text.TextUtils;

import app.text.StringUtils2;

import com.galravan.mdlog.MDLog;

import app.useragent.HttpClient;
import app.useragent.HttpClientFactory;
import app.offline.FilePathUtil;
import app.update.UpdateInfoService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadFileListTask implements Runnable {
    public final JsBridgeHandler bridge;
    public final JSONObject jsonObject;

    public UploadFileListTask(JsBridgeHandler bridge, JSONObject jsonObject) {
        this.bridge = bridge;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        // Without a web view or context it returns without replying.
        if (bridge.webView == null) return;
        if (bridge.getContext() == null) return;
        String url = jsonObject.optString("url");
        String callbackId = jsonObject.optString("callback");
        JSONArray files = jsonObject.optJSONArray("files");
        JSONObject paramJson = jsonObject.optJSONObject("param");
        String fileType = jsonObject.optString("fileName");
        // A missing url or an empty files array is answered at once with code 1 and a
        // parameter-error message.
        if (TextUtils.isEmpty(url) || files == null || files.length() <= 0) {
            bridge.respond(callbackId, null, "参数错误", "1");
            return;
        }
        url = UpdateInfoService.resolveUrl(url);
        int len = files.length();
        List<File> fileList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            String file = files.optString(i);
            if (TextUtils.isEmpty(file)) {
                continue;
            }
            if (FilePathUtil.isFileUri(file)) {
                file = FilePathUtil.toFilePath(file);
            }
            File tfile = new File(file);
            // Skipped entries leave no gap, so later indexes refer to positions in the filtered
            // list.
            if (tfile.exists() && tfile.length() > 0) {
                fileList.add(tfile);
            }
        }
        File[] fileArray = fileList.toArray(new File[fileList.size()]);
        String[] keyArray = new String[fileArray.length];
        // A single file uses the name as is; several files get an index appended
        if (fileArray.length == 1) {
            keyArray[0] = fileType;
        } else {
            for (int i = 0; i < fileArray.length; i++) {
                keyArray[i] = StringUtils2.withIndex(fileType, i);
            }
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        if (paramJson != null) {
            Iterator<String> paramKeys = paramJson.keys();
            while (paramKeys.hasNext()) {
                String paramKey = paramKeys.next();
                Object vo = paramJson.opt(paramKey);
                // Values are turned into strings with toString, and keys for which opt returns
                // null are left out.
                if (vo != null) paramsMap.put(paramKey, vo.toString());
            }
        }
        // A caller-supplied uuid is kept; otherwise a random one is added.
        if (paramsMap.get("uuid") == null) {
            paramsMap.put("uuid", UUID.randomUUID().toString());
        }
        HttpClient client = HttpClientFactory.getInstance().getClient();
        try {
            String response = client.upload(url, paramsMap, fileArray, keyArray, null);
            // The server response is passed back unparsed with code 0; any exception is logged and
            // its message returned with code 1.
            bridge.respond(callbackId, response, "成功", "0");
        } catch (Exception e) {
            MDLog.printErrStackTrace("n", e);
            bridge.respond(callbackId, null, e.getMessage(), "1");
        }
    }
}
