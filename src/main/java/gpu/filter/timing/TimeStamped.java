package gpu.filter.timing;

/**
 * 时间戳设置
 */

public interface TimeStamped {

    /**
     * 设置当前渲染时间
     *
     * @param timeStampUs 当前时间，单位ms
     */
    void setTimeStamp(long timeStampUs);
}
