// Part of the API server stand-in (ApiServer): the camera part's endpoints. The home index tells
// the signed-in user how many friends they have (from the chat part's friend lists); the prop
// endpoints answer this server's prop catalog, which holds no props, and the pet kick is accepted.
package com.pelrotia.stub.server.routes;

import com.pelrotia.stub.server.ApiServer;
import com.pelrotia.stub.server.Routes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraRoutes implements Routes {
    @Override
    public void register(ApiServer server) {
        ApiServer.Store store = server.store;
        server.route("/ext/tietie/home/index", req -> {
            String uid = req.userId();
            Map<String, Object> index = new LinkedHashMap<>();
            index.put("tipsText", "");
            index.put("friendsCount", ChatRoutes.friendsOf(store, uid).size());
            index.put("uploadAlbumFriendMin", 3);
            return index;
        });
        server.route("/ext/tietie/decorator/config", req -> {
            req.userId();
            return Collections.singletonMap("config", new ArrayList<>());
        });
        server.route("/ext2/tietie/prop/activity/v2/propLists", req -> {
            req.userId();
            return Collections.singletonMap("config", new ArrayList<>());
        });
        server.route("/ext/tietie/decorator/recommend", req -> {
            req.userId();
            return Collections.singletonMap("recommend", new ArrayList<>());
        });
        server.route("/ext2/tietie/pet/activity/kick", req -> {
            req.userId();
            return new LinkedHashMap<>();
        });
    }
}
