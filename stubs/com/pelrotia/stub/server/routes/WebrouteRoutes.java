// Part of the API server stand-in (ApiServer): the webroute part's endpoints. Offline Lua packages
// handed to publish() are what the update check answers with: the newest version of a project
// (bid) and the address its zip is served at; a project nothing was published for has version "0"
// and no zip. An image a Lua page's media picker uploads is kept and served back at the address
// the answer names.
package com.pelrotia.stub.server.routes;

import com.pelrotia.stub.server.ApiServer;
import com.pelrotia.stub.server.Routes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WebrouteRoutes implements Routes {
    /** bid -> {version, zip address} of the newest package published. */
    static final Map<String, String[]> PACKAGES = new ConcurrentHashMap<>();

    @Override
    public void register(ApiServer server) {
        server.route("/v4/config/ext/checkUpdate", req -> {
            String bid = req.require("bid");
            String[] pkg = PACKAGES.get(bid);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("bid", bid);
            answer.put("version", req.field("version") == null ? "0" : req.field("version"));
            answer.put("newest_version", pkg == null ? "0" : pkg[0]);
            answer.put("zip_url", pkg == null ? null : pkg[1]);
            return answer;
        });
        server.route("/ext/tietie/upload/uploadImage", req -> {
            req.userId();
            byte[] file = req.files.get("fileblock");
            if (file == null) throw new ApiServer.ApiError(400, "参数错误: fileblock");
            String name = "lua-" + UUID.randomUUID() + ".jpg";
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("index", 0);
            model.put("filename", name);
            model.put("extension", "jpg");
            model.put("url", server.store.saveFile("lua/" + name, file));
            return model;
        });
    }

    /** Publishes a project's package zip as its newest version; returns the zip's address. */
    public static String publish(ApiServer server, String bid, String version, String multi, byte[] zip) {
        String name = bid + "-" + version + "-spec-" + multi + ".zip";
        String url = server.store.saveFile("offline/" + name, zip);
        PACKAGES.put(bid, new String[]{version, url});
        return url;
    }
}
