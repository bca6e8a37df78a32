/*
 * Adds to timestamp setting a global on/off switch and a list of time ranges that an effect may be
 * limited to.
 */
package gpu.filter.timing;

import com.app.media.gpu.filter.EffectTime;

/**
 * 特效时间控制
 */

public interface EffectTimeControl extends TimeStamped {
    void setGlobalEffect(boolean isGlobal);
    void  addEffectTimeInfo(EffectTime timeBean);
    void  removeLast(EffectTime timeBeanList);
    void  clearEffectTimeInfos();
    /**
     * 设置当前渲染时间
     *
     * @param timeStampUs 当前时间，单位ms
     */
    @Override
    void setTimeStamp(long timeStampUs);
}
