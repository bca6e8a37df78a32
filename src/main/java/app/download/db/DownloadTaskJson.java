/*
 * Converts DownloadTask arrays to a JSON array string and back, each element being the object that
 * DownloadTask.toJson builds.
 */
package app.download.db;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTaskJson {

    /**
     * An empty array yields null rather than "[]", and a null array throws NullPointerException at
     * tasks.length.
     */
    public String toJsonString(DownloadTask[] tasks) {
        JSONArray jsonArray = null;
        String json = null;
        if (tasks.length > 0) {
            jsonArray = new JSONArray();
            for (DownloadTask task : tasks) {
                try {
                    jsonArray.put(task.toJson());
                } catch (Exception e) {
                }
            }
            json = jsonArray.toString();
        }
        return json;
    }

    /**
     * Null or empty input returns null, and text that is not a JSON array of objects throws
     * JSONException. Missing keys take the opt defaults, so {"url":"a","needCoo":1} gives url a,
     * index, from, now and to 0, and needCoo true.
     */
    public final DownloadTask[] parseTasks(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DownloadTask[] downloadTasks;
        JSONArray jsonArray = new JSONArray(json);
        downloadTasks = new DownloadTask[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            DownloadTask task = new DownloadTask();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            task.url = jsonObject.optString("url");
            task.index = jsonObject.optInt("index");
            task.from = jsonObject.optLong("from");
            task.now = jsonObject.optLong("now");
            task.to = jsonObject.optLong("to");
            task.needCoo = jsonObject.optInt("needCoo") == 1;
            downloadTasks[i] = task;
        }
        return downloadTasks;
    }

}
