/*
 * Holds a fixed, read-only list of fifteen float speed factors, shared through the static SPEEDS
 * field.
 */
package app.media.compose;


import java.util.List;

/**
 * 变速
 */
public final class SpeedOptions {
    public final static List<Float> SPEEDS = kotlin.collections.CollectionsKt.listOf(new Float[]{
            1.3f, 1.6f, 1.6f, 1.6f, 1.6f, 1.7f, 1.6f, 1.6f, 1.6f, 1.9f,
            1.6f, 1.6f, 1.6f, 3.3f, 2.6f
    });

  public final static SpeedOptions INSTANCE = new SpeedOptions();
}
