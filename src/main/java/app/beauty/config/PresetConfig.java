/*
 * Beauty settings: Options collects smoothing, whitening, ruddy, mode, preset and render-mode
 * values beside an MRConfig, and PresetConfig keeps the config plus the enabled flag copied from
 * an Options.
 */
package app.beauty.config;

import app.beauty.BeautyRenderMode;

import com.talvetra.moment.camera.config.MRConfig;

public class PresetConfig {
    public final MRConfig config;

    public boolean enabled = false;

    /**
     * Reads only options.enabled, so options must be non-null, and later edits to options do not
     * change this object.
     */
    public PresetConfig(final MRConfig config, Options options, PresetParams params) {
        BeautyRenderMode renderMode = BeautyRenderMode.JAVA_FILTER_BEAUTY_JAVA_3DRENDING;
        this.config = config;
        this.enabled = options.enabled;
    }

    public static class Options {
        public final MRConfig config;

        public int smoothLevel = 0;
        public int whiteLevel = 0;
        public int ruddyLevel = 0;
        public boolean enabled = false;
        public int mode = 0;
        public String preset = "face240";
        public BeautyRenderMode renderMode = BeautyRenderMode.JAVA_FILTER_BEAUTY_JAVA_3DRENDING;

        public int intensity = 0;

        public Options(MRConfig config) {
            this.config = config;
        }
    }
}
