package app.loading.view;

/**
 * 加载状态监听
 */
public interface LoadStateListener {
    /**
     * 展示加载提示
     */
    void showLoading();

    /**
     * 隐藏加载提示
     */
    void hideLoading();

    /**
     * 展示错误
     */
    void showError();

    /**
     * 重新加载
     */
    void retry();
}
