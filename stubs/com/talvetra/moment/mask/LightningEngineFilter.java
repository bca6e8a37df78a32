// Stand-in for the effects SDK's Lightning engine filter (a renderer, not rebuilt): it keeps the
// script bridges registered on it and the messages sent to the script side, and renders nothing.
package com.talvetra.moment.mask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LightningEngineFilter {
    public final Map<String, Object> scriptBridges = new LinkedHashMap<>();
    public final List<String[]> sentMessages = new ArrayList<>();

    public void addScriptBridge(Object bridge, String name) {
        scriptBridges.put(name, bridge);
    }

    public void callScriptBridge(String side, String method, String json) {
        sentMessages.add(new String[]{side, method, json});
    }

    /** Whether the effect script claims a touch at the point; no script runs here, so none does. */
    public boolean touchHitTest(float x, float y, int width, int height) {
        return false;
    }

    public void handEvent(android.view.MotionEvent event, android.view.View view) {
    }

    public boolean containMakeup() {
        return false;
    }

    /** 3D masks added to draw over the frames (none is drawn: no renderer). */
    public final List<MaskModel> masks3D = new ArrayList<>();

    public void add3DMaskModel(MaskModel model) {
        masks3D.add(model);
    }
}
