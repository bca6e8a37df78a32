/*
 * Copies each file named in a bridge request's data object into the device album and answers the
 * request's callback once, with a result for each data key.
 */
package app.bridge.file;

import android.content.Context;
import android.text.TextUtils;

import talvetra.com.mklibrary.core.utils.FileUtil;

import app.offline.FilePathUtil;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

public class SaveToAlbumTask implements Runnable {
    public final JsBridgeHandler bridge;
    public final JSONObject jsonObject;

    public SaveToAlbumTask(JsBridgeHandler bridge, JSONObject jsonObject) {
        this.bridge = bridge;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        Context context = bridge.getContext();
        // Without a context or a data object the task returns and no reply is sent.
        if (context == null) return;
        String callbackId = jsonObject.optString("callback");
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) return;
        Iterator<String> keys = data.keys();
        JSONObject results = new JSONObject();
        while (keys.hasNext()) {
            String key = keys.next();
            String path = data.optString(key);
            if (TextUtils.isEmpty(path)) {
                JsBridgeHandler.putResult(bridge, results, key, false);
                continue;
            }
            // file URIs are turned into plain paths before the File is built.
            if (FilePathUtil.isFileUri(path)) {
                path = FilePathUtil.toFilePath(path);
            }
            File file = new File(path);
            // Only existing, non-empty files are saved
            if (!file.exists() || file.length() <= 0) {
                JsBridgeHandler.putResult(bridge, results, key, false);
                continue;
            }
            // The key is marked true once saveToAlbum returns, passing the file's own name.
            FileUtil.saveToAlbum(context, file, file.getName());
            JsBridgeHandler.putResult(bridge, results, key, true);
        }
        // All keys, failed or saved, are sent together as one JSON object.
        bridge.sendResult(callbackId, results.toString());
    }
}
