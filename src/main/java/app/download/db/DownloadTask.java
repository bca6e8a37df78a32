/*
 * Holds one segment of a download, its URL, order and byte positions, and writes it out as a
 * JSONObject.
 */
package app.download.db;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask {
    /** 下载链接 */
    public String url;
    /** 在任务中的顺序下标 */
    public int index;
    /** 从第几个字节下载 */
    public long from;
    /** 现在下载到了第几个字节 */
    public long now;
    /** 到第几各字节下载完毕 */
    public long to;

    public boolean needCoo;

    public String name;

    public String description;

    public String imageUrl;

    /**
     * Only url, index, from, now, to and needCoo are written, so name, description and imageUrl
     * are absent after a round trip through DownloadTaskJson.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("index", index);
            jsonObject.put("from", from);
            jsonObject.put("now", now);
            jsonObject.put("to", to);
            // Stored as 1 or 0; parseTasks maps only 1 back to true.
            jsonObject.put("needCoo", needCoo ? 1 : 0);
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
