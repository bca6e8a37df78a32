package gpu.filter.timing;

/**
 * 标记接口
 */

public interface EffectMarker {
}
