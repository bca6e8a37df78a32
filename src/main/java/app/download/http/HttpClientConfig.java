/*
 * Holds public, mutable settings for a download client; DownloadHttpClient assigns every field
 * except baseUrl in its constructor. The three nested interfaces declare no methods, and
 * DownloadHttpClient's RequestExecutor adds execute itself.
 */
package app.download.http;

public class HttpClientConfig {
    /**
     * 基础地址
     */
    public String baseUrl;

    /*
     * 连接参数工厂
     */
    public ConnectionFactory connectionFactory;

    /**
     * 真正执行请求的处理器
     */
    public RequestExecutor requestExecutor;

    /**
     * 下载进度通知处理器
     */
    public ProgressListener progressListener;

    /**
     * 下载的文件的保存地址
     */
    public String saveDirectory;

    /**
     * 通知栏显示图片大图资源id
     */
    public int notifyIconRes;
    /**
     * 通知栏显示图片的小图标资源id
     */
    public int notifyIconSmallRes;

    public interface ConnectionFactory {
    }

    public interface RequestExecutor {
    }

    public interface ProgressListener {
    }
}
