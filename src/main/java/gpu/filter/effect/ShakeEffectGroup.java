/*
 * Chains a ShakeFilter into a GlitchShaderFilter and drives the shake strength from the timestamp,
 * so the shake pulses in a 700-unit cycle.
 */
package gpu.filter.effect;

public class ShakeEffectGroup extends FilterGroup {
    public final ShakeFilter shakeFilter;


    public ShakeEffectGroup() {
        //创建一个filter
        GlitchShaderFilter distortionFilter = new GlitchShaderFilter();
        shakeFilter = new ShakeFilter(1.0f);

        shakeFilter.addTarget(distortionFilter);
        distortionFilter.addTarget(this);

        registerFilter(distortionFilter);
        registerFilter(shakeFilter);
        addFilter(distortionFilter);
        addFilter(shakeFilter);

        //设置起始滤镜和终止滤镜
        registerInitialFilter(shakeFilter);
        registerTerminalFilter(distortionFilter);
    }


    @Override
    public void setTimeStamp(long timeStampUs) {
        super.setTimeStamp(timeStampUs);
        // Example: 1450 % 700 = 50, which gives 0.05 and a strength of 2.5. 900 % 700 = 200 gives
        // 0.2, which is not below 0.2, so the strength is 0. The peak is just under 10.
        float quarterSec = (timeStampUs % 700L) / 1000f;
        if (quarterSec < 0.2) {
            shakeFilter.shakeStrength = quarterSec * 50f;
        } else {
            shakeFilter.shakeStrength = 0f;
        }
    }
}
