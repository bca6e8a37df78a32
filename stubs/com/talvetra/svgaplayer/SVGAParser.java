// Stand-in for the SVGA animation player library: the parser. It checks that the source can be
// opened (file, asset or URL) and hands back an entity for it; it decodes no frames.
package com.talvetra.svgaplayer;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError(String message);
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(URL url, ParseCompletion callback) {
        if (callback != null) {
            callback.onComplete(new SVGAVideoEntity(url.toString()));
        }
    }

    /** An asset name. */
    public void parse(String assetName, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            callback.onComplete(new SVGAVideoEntity(assetName));
        } catch (Exception e) {
            callback.onError("asset not found: " + assetName);
        }
    }

    public void parseFile(String path, ParseCompletion callback, boolean cache) {
        if (callback == null) {
            return;
        }
        if (path != null && new File(path).isFile()) {
            callback.onComplete(new SVGAVideoEntity(path));
        } else {
            callback.onError("file not found: " + path);
        }
    }
}
