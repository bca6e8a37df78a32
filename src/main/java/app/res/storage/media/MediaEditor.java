package app.res.storage.media;

import java.util.LinkedHashSet;

/** The prefetch cache's record of the request keys that were asked for, in first-asked order. */
public class MediaEditor {
    private final LinkedHashSet<String> keys = new LinkedHashSet<>();

    public synchronized void record(String key) {
        keys.add(key);
    }
}
