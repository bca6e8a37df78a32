package app.loading.view;

/**
 * <p>
 * Description: 可提供方向的对象
 * <p>
 */
public interface Orientable {
    /**
     * 获取方向
     *
     * @return 方向
     */
    int getOrientation();
}
