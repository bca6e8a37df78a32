/*
 * Mutable holder for hotfix settings: an enable flag, uploader, token, region, a feature list, and
 * option, status and push objects.
 */
package app.hotfix.core;

import java.util.ArrayList;
import java.util.List;

public class HotfixConfig {
    public boolean enabled = false;
    public Uploader uploader;
    public String token = null;
    public String region = null;

    public List<Feature> features = new ArrayList<>();
    public Option settings;
    public ExtendedStatus status;
    public ExtraInfo pushService;

    public interface Status {
        boolean isReady();

        int getCode();
    }

    public interface ExtendedStatus extends Status {
    }

    /**
     * Status that carries a boolean fixed at construction, with a text description supplied by
     * subclasses.
     */
    public static abstract class Option implements Status {
        public boolean flag;

        public Option(boolean flag) {
            this.flag = flag;
        }

        public abstract String describe();
    }
}
