package app.media.core.effect.options;

/**
 * Options of one effect of a mask bundle, as the bundle's params carry them.
 */
public class EffectOptions {
}
