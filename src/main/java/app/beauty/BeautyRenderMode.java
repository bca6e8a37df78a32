package app.beauty;

/**
 * Each name pairs the filter side with the 3D rendering side.
 */
public enum BeautyRenderMode {
    /* JAVA FILTER */
    JAVA_FILTER_BEAUTY_WITH_JNI_3DRENDING,

    /* JNI FILTER */
    JNI_FILTER_BEAUTY_WITH_JNI_3DRENDING,

    /* JAVA FILTER */
    JAVA_FILTER_BEAUTY_JAVA_3DRENDING
}
