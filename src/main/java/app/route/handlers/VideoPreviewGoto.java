/*
 * Opens PlayVideoActivity for the "TTVideoPreviewPage" key, passing the "video" value from the
 * JSON in the "params" query as the videoUrl extra.
 */
package app.route.handlers;

import android.content.Context;
import android.content.Intent;

import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import com.mm.rifle.Rifle;
import com.pelrotia.tietie.memory.play.PlayVideoActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 视频预览页
 */
public final class VideoPreviewGoto extends GotoAction {
    @Override
    public boolean execute(GotoRequest gotoRequest) {
        try {
            Context context = gotoRequest.context;
            // A null context returns false; past this point only an exception returns false.
            if (context == null) return false;
            HashMap<String, String> query = gotoRequest.query;
            // Text that is not a JSON object makes this constructor throw; the exception is
            // reported and false is returned.
            JSONObject params = new JSONObject(CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1));
            String video = params.optString("video", "");
            String img = params.optString("img", "");
            // An empty video value opens nothing yet still returns true.
            if (video.length() > 0) {
                Intent intent = new Intent(context, PlayVideoActivity.class).putExtra("videoUrl", video);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Rifle.reportException(e);
            return false;
        }
        return true;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "TTVideoPreviewPage";
    }
}
