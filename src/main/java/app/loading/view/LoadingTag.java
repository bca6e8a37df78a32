package app.loading.view;

/**
 * <p>
 * Description: 加载状态标记
 * <p>
 */
public interface LoadingTag {
}
