/*
 * Holds a bridge callback id paired with the call's result text.
 */
package app.bridge.file.model;

import android.net.Uri;

/**
 * <pre>
 *     desc   : 桥调用原始结果模型
 * </pre>
 */
public class BridgeCallResultModel {
    /**
     * 回调
     */
    public String callback;
    /**
     * 调用结果
     */
    public String result;

    public BridgeCallResultModel(String callback, String result) {
        this.callback = callback;
        // The result is stored with its %-escapes decoded as UTF-8, so callers receive the decoded
        // text.
        this.result = Uri.decode(result);
    }

    @Override
    public String toString() {
        return "BridgeCallResultModel{" +
                "callback='" + callback + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
