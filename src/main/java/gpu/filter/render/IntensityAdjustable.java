/*
 * Lets a caller set an effect's strength through a single float.
 */
package gpu.filter.render;

/**
 * 滤镜强度调节接口
 */

public interface IntensityAdjustable {
    void setIntensity(float intensity);
}
