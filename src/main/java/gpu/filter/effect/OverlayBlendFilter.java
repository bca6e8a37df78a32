/*
 * A two-input filter that blends its inputs with an overlay-style shader and can be limited to
 * chosen time ranges. While globalEffect is true, every frame is blended. When it is false,
 * onDrawFrame blends only if the stored timestamp lies inside one of the effectTimes ranges, and
 * otherwise hands texture_in straight to its targets. setTimeStamp must be called before each draw
 * for the check to use the current frame's time.
 */
package gpu.filter.effect;

import com.app.media.gpu.filter.EffectTime;
import com.app.media.gpu.filter.MultiInputFilter;
import gpu.filter.listener.TextureListener;
import gpu.filter.timing.EffectTimeControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 蒙板融合
 */

public class OverlayBlendFilter extends MultiInputFilter implements EffectTimeControl{
    public OverlayBlendFilter() {
        super(2);
    }

    /**
     * Each entry is an inclusive start/end range, compared against timestamp in the same unit; the
     * list may be empty.
     */
    public List<EffectTime> effectTimes = new ArrayList<EffectTime>();

    public long timestamp = 0;
    /**
     * 是否启用全局特效
     */
    public boolean globalEffect = true;

    @Override
    public void addEffectTimeInfo(EffectTime effectTimeBean) {
        if (this.effectTimes != null) {
            this.effectTimes.add(effectTimeBean);
        }
    }

    @Override
    public void clearEffectTimeInfos() {
        if (effectTimes != null && effectTimes.size() > 0) {
            effectTimes.clear();
        }
    }

    @Override
    public void onDrawFrame() {
        if (globalEffect) {
            super.onDrawFrame();
        } else {
            boolean drawn = false;
            if (effectTimes != null && effectTimes.size() > 0) {
                for (int i = 0; i < effectTimes.size(); i++) {
                    // Bounds are inclusive: with a range of 1000..2000, timestamps 1000, 1500 and
                    // 2000 blend, while 2500 falls through to the pass-through branch below.
                    if (timestamp >= effectTimes.get(i).startTime && timestamp <= effectTimes.get(i).endTime) {
                        drawn = true;
                        super.onDrawFrame();
                    }
                }
                if (!drawn) {
                    // No range matched, so the blend is skipped and the current texture_in goes to
                    // every non-null target flagged as new, which keeps the chain supplied with a
                    // frame.
                    for (TextureListener filter : targets) {
                        if (filter != null) {
                            filter.newTextureReady(texture_in, this, true);
                        }
                    }
                }
            } else {
                for (TextureListener filter : targets) {
                    if (filter != null) {
                        filter.newTextureReady(texture_in, this, true);
                    }
                }
            }
        }
    }

    @Override
    public void removeLast(EffectTime effectTimeBean) {
        if (effectTimes != null && effectTimes.size() > 0) {
            // List.remove(Object) drops the first entry equal to the argument, wherever it sits,
            // and does nothing if none matches.
            effectTimes.remove(effectTimeBean);
        }
    }

    @Override
    public void setGlobalEffect(boolean isGlobal) {
        this.globalEffect = isGlobal;
    }

    @Override
    public void setTimeStamp(long timeStampUs) {
        this.timestamp = timeStampUs;
    }

    private String blendShaderSource() {
        // Weighs color2.a times the un-premultiplied base (color1 / color1.a) against 2*color2*(1
        // - that base), scales the result by color1, then adds each layer where the other is
        // transparent. With both inputs opaque and channels at 0.5: 0.5 * (0.5 + 2*0.5*0.5) = 0.5.
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main(){\n" +
                "   vec4 color1 = texture2D(inputImageTexture0,textureCoordinate);\n" +
                "   vec4 color2 = texture2D(inputImageTexture1,textureCoordinate);\n" +
                "   gl_FragColor = color1 * (color2.a * (color1 / color1.a) + (2.0 * color2 * (1.0 - (color1 / color1.a)))) + color2 * (1.0 - color1.a) + color1 * (1.0 - color2.a);\n" +
                "}\n";
    }

    @Override
    public String getFragmentShader() {
        return blendShaderSource();
    }
}
