/*
 * Captures one JS bridge call: its namespace, method, raw JSON params, callback id and creation
 * time. It also holds a database key that depends only on the namespace, the method and the set of
 * parameter names.
 */
package app.bridge.file.model;

import android.text.TextUtils;

import app.util.FileNameUtil;

import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : Js Bridge Call Model
 * </pre>
 */
public class BridgeCallModel {
    /**
     * 调用方
     */
    public String url;
    /**
     * 标识
     */
    public String bid;
    /**
     * 命名空间
     */
    public String namespace;
    /**
     * 方法名
     */
    public String method;
    /**
     * 参数
     */
    public String params;
    /**
     * 回调
     */
    public String callback;
    /**
     * 调用时间
     */
    public long timestamp;
    /**
     * 数据库主键
     */
    public String keyInDb;
    /**
     * 参数的键集合
     */
    public TreeSet<String> paramsKeySet;
    /**
     * 结果
     */
    public String result;

    public BridgeCallModel(String namespace, String method, JSONObject jsonObject) {
        this.namespace = namespace;
        this.method = method;
        this.timestamp = System.currentTimeMillis();
        this.params = jsonObject.toString();
        this.callback = jsonObject.optString("callback");
        // The TreeSet keeps the parameter names sorted in ascending String order.
        paramsKeySet = new TreeSet<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            paramsKeySet.add(iterator.next());
        }
        // A params object with no keys leaves keyInDb null.
        if (paramsKeySet.isEmpty()) return;
        String keyInDb = null;
        if (!TextUtils.isEmpty(this.namespace) && !TextUtils.isEmpty(this.method) && !TextUtils.isEmpty(this.params)
                && paramsKeySet != null && !paramsKeySet.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.namespace).append(this.method);
            // Names are appended in descending order and values are left out. Example: namespace
            // ui, method open and keys {url, callback} give "uiopenurlcallback", so calls that
            // differ only in their values share a key.
            Iterator<String> descendingIterator = paramsKeySet.descendingIterator();
            while (descendingIterator.hasNext()) {
                builder.append(descendingIterator.next());
            }
            // The key is the md5 of the string's bytes in the platform default charset.
            keyInDb = FileNameUtil.md5(builder.toString().getBytes());
        }
        this.keyInDb = keyInDb;
    }

    @Override
    public String toString() {
        // url and bid are not set by the constructor and print as null until assigned; timestamp
        // is left out of the text.
        return "BridgeCallModel{" +
                "url='" + url + '\'' +
                ", bid='" + bid + '\'' +
                ", namespace='" + namespace + '\'' +
                ", method='" + method + '\'' +
                ", params='" + params + '\'' +
                ", keyInDb='" + keyInDb + '\'' +
                ", callback='" + callback + '\'' +
                ", result='" + result + '\'' +
                ", paramsKeySet=" + paramsKeySet +
                '}';
    }
}
