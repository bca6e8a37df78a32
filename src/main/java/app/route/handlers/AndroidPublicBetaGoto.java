/*
 * Queues an upgrade prompt for a public test build. execute reads a JSON object from the "params"
 * query value and picks the 64-bit or 32-bit download URL to match the running process. If that
 * URL is present, it builds a transparent page URL carrying a Gson-encoded title, description and
 * download URL, and enqueues it as a PriorityDialog on DialogDispatcher. It returns true only once
 * the dialog is enqueued; an empty URL gives false, and any exception is reported and gives false.
 */
package app.route.handlers;

import app.dialog.queue.DialogDispatcher;
import app.dialog.queue.PriorityDialog;
import app.util2.CommonKt;
import app.common2.AppUtilsKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import com.common.store.kv.core.KV;
import com.google.gson.Gson;
import com.mm.rifle.Rifle;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import kotlin.Pair;

public final class AndroidPublicBetaGoto extends GotoAction {
    @Override
    public boolean execute(GotoRequest request) {
        try {
            HashMap<String, String> query = request.query;
            // Text that is not a JSON object makes this constructor throw, which ends in the catch
            // below.
            JSONObject params = new JSONObject(CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1));
            String updateUrl;
            if (android.os.Process.is64Bit()) {
                updateUrl = params.optString("updateUrl64", "");
            } else {
                updateUrl = params.optString("updateUrl32", "");
            }
            if (updateUrl.length() > 0) {
                // When KV.getInt for the environment key yields 1 the host gets a "test-" prefix;
                // any other value keeps the plain host.
                String pageUrl = "https://" + (KV.getInt("config_v2_sp_67_Intranet_environment", Integer.valueOf(0)) == 1 ? "test-" : "") + "m.client.example/fep/app/ClientLuaProject/publicbeta/v-/1.x/sources/indexMua.lua?_bid=1003730";
                // The description falls back to a fixed text when "updateDesc" is absent.
                String paramsgson = new Gson().toJson(kotlin.collections.MapsKt.mapOf(
                        new Pair<String, String>("title", "应用升级"),
                        new Pair<String, String>("des", params.optString("updateDesc", "公测包优先对部分用户开放，此测试版可能存在稳定性风险，但将有助于提升产品功能的体验，期待你能参与。")),
                        new Pair<String, String>("downloadUrl", updateUrl)
                ));
                pageUrl = AppUtilsKt.buildTransparentUrl(pageUrl, null, paramsgson, 2);
                PriorityDialog dialog = new PriorityDialog(400, "AndroidPublicBeta", null, pageUrl, 4);
                DialogDispatcher.INSTANCE.enqueue(dialog);
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
            return false;
        }
        return false;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "AndroidPublicBeta";
    }
}
