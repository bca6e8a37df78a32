// Part of the API server stand-in (ApiServer): the core part's endpoints. The config endpoints
// answer every mark the app asks for: the config the server holds for that mark (config(), empty
// until something is set), else an empty object, on which the app's own fallbacks apply; tracked
// events and device reports are kept in the store's "logs" and "devices" lists.
package com.pelrotia.stub.server.routes;

import com.pelrotia.stub.server.ApiServer;
import com.pelrotia.stub.server.Routes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreRoutes implements Routes {
    private static final Map<ApiServer, Map<String, Map<String, Object>>> CONFIGS = new ConcurrentHashMap<>();

    /** The server's config, by mark: what the config endpoints hand out. */
    public static Map<String, Map<String, Object>> config(ApiServer server) {
        return CONFIGS.computeIfAbsent(server, s -> new ConcurrentHashMap<>());
    }

    @Override
    public void register(ApiServer server) {
        server.route("/ext/tietie/config/config", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("config", byMark(server, req.require("marks")));
            return data;
        });
        server.route("/ext/tietie/config/configSetting", req -> byMark(server, req.require("marks")));
        server.route("/ext/tietie/log/upload", req -> {
            server.store.list("logs").add(new LinkedHashMap<>(req.fields));
            return null;
        });
        server.route("/ext/tietie/log/deviceInfo", req -> {
            server.store.list("devices").add(new LinkedHashMap<>(req.fields));
            return null;
        });
    }

    private static Map<String, Object> byMark(ApiServer server, String marks) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String mark : marks.split(",")) {
            Map<String, Object> value = config(server).get(mark.trim());
            out.put(mark.trim(), value != null ? value : new LinkedHashMap<>());
        }
        return out;
    }
}
