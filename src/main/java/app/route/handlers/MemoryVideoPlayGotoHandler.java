/*
 * Handles the MemoryVideoPlay route. Unlike the query-based handlers, it reads params from
 * request.data, parses video_url and memory_id, and starts PlayMemoryActivity with them. It
 * returns true only when a video URL is present and a context exists.
 */
package app.route.handlers;

import app.util2.CommonKt;
import app.text.StringUtils2;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoParams;
import app.route.GotoRequest;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.memory.play.PlayMemoryActivity;

import java.util.List;

import org.json.JSONObject;

public final class MemoryVideoPlayGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "MemoryVideoPlay";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            GotoParams data = request.data;
            String paramString = CommonKt.stringOrDefault(data == null ? null : data.getParams(), null, 1);
            // An empty params string skips parsing and returns false instead of throwing.
            if (paramString.length() > 0) {
                JSONObject paramJSONObject = new JSONObject(paramString);
                String mp4Url = paramJSONObject.optString("video_url", "");
                // memory_id may be absent. It is then passed on as an empty string, and playback
                // still starts.
                String momentId = paramJSONObject.optString("memory_id", "");
                if (StringUtils2.isNotEmpty(mp4Url) && request.context != null) {
                    PlayMemoryActivity.start(request.context, mp4Url, momentId);
                    return true;
                }
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
