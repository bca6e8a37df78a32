// Stand-in for the media SDK's editor factory (not served): hands out a new editor.
package app.media.maker;

import app.beauty.EffectMarker;

import media.edit.callbacks.MediaEditor;

public final class EffectMarkerFactory {
    private EffectMarkerFactory() {}

    public static EffectMarker create() {
        return new MediaEditor();
    }
}
