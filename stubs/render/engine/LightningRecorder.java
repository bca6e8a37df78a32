// Stand-in for the media SDK's Lightning recorder (the camera's render engine, not rebuilt): holds
// the engine filter, the resource folder and the script bridges; it records nothing.
package render.engine;

import app.beauty.BeautyMarker;

import com.talvetra.moment.mask.LightningEngineFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class LightningRecorder implements BeautyMarker {
    public LightningEngineFilter lightningFilter = new LightningEngineFilter();
    public String resourcePath;
    public final Map<String, Object> scriptBridges = new LinkedHashMap<>();

    public LightningEngineFilter getLightningFilter() {
        return lightningFilter;
    }

    public void setResourcePath(String path) {
        resourcePath = path;
    }

    public void addScriptBridge(Object bridge, String name) {
        scriptBridges.put(name, bridge);
    }
}
