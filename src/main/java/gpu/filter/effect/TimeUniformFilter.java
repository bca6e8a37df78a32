/*
 * Base for multi-input shader filters that need a clock. setTimeStamp stores the time and its
 * value in seconds, initShaderHandles looks up the iTime uniform, and passShaderValues uploads the
 * seconds value. Drawing is gated as in OverlayBlendFilter: it always happens while globalEffect
 * is true, otherwise only inside an effectTimes range, with texture_in passed through untouched
 * outside those ranges.
 */
package gpu.filter.effect;

import android.opengl.GLES20;

import com.app.media.gpu.filter.EffectTime;
import com.app.media.gpu.filter.MultiInputFilter;
import gpu.filter.listener.TextureListener;
import gpu.filter.timing.EffectTimeControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间戳保存
 */

public class TimeUniformFilter extends MultiInputFilter implements EffectTimeControl {
    public List<EffectTime> effectTimes = new ArrayList<>();
    /**
     * Uniform location for iTime, valid only after initShaderHandles has run on the current
     * program.
     */
    public int timeLocation;

    public float timeSeconds;

    public long timestamp = 0;
    /**
     * 是否是全局特效
     */
    public boolean globalEffect = true;

    public TimeUniformFilter(int numOfInputs) {
        super(numOfInputs);
    }

    /**
     * 根据当前时间戳绘制
     */
    private void drawTimed() {
        if (globalEffect) {
            super.onDrawFrame();
        } else {
            boolean drawn = false;
            if (effectTimes != null && effectTimes.size() > 0) {
                // The inclusive range check uses the raw timestamp, not timeSeconds, so effect
                // ranges are in the same unit as setTimeStamp's argument.
                for (int i = 0; i < effectTimes.size(); i++) {
                    if (timestamp >= effectTimes.get(i).startTime && timestamp <= effectTimes.get(i).endTime) {
                        drawn = true;
                        super.onDrawFrame();
                    }
                }
                if (!drawn) {
                    // Outside every range, this filter's shader is skipped and texture_in is
                    // forwarded, so downstream filters still receive a frame.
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

    /**
     * 特效时间戳添加
     * @param EffectTime
     */
    @Override
    public void addEffectTimeInfo(EffectTime EffectTime) {
        if (this.effectTimes != null) {
            this.effectTimes.add(EffectTime);
        }
    }

    /**
     * 清除特效时间戳
     */
    @Override
    public void clearEffectTimeInfos() {
        if (effectTimes != null && effectTimes.size() > 0) {
            effectTimes.clear();
        }
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // If the shader declares no iTime uniform, GL returns -1 and the later glUniform1f call is
        // silently ignored.
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
    }

    /**
     * 传入当前时间
     */
    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(timeLocation, timeSeconds);
    }

    /**
     * 删除指定时间戳
     * @param EffectTime
     */
    @Override
    public void removeLast(EffectTime EffectTime) {
        // Removes the first entry equal to the argument, not necessarily the last one added.
        if (effectTimes != null && effectTimes.size() > 0) {
            effectTimes.remove(EffectTime);
        }
    }

    /**
     * 设置是否全局特效
     * @param globalEffect
     */
    @Override
    public void setGlobalEffect(boolean globalEffect) {
        this.globalEffect = globalEffect;
    }

    /**
     * 设置当前时间戳
     * @param timeStampMS
     */
    @Override
    public void setTimeStamp(long timeStampMS) {
        timestamp = timeStampMS;
        // Float division keeps the fraction, so 1500 becomes 1.5 seconds for the shader.
        timeSeconds = timeStampMS / 1000f;
    }

    @Override
    public void onDrawFrame() {
        drawTimed();
    }
}
