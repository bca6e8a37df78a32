// Part of the API server stand-in (ApiServer): the camera part's endpoints. The home index tells
// the signed-in user how many friends they have (from the chat part's friend lists); the prop
// endpoints answer this server's prop catalog (the store's "props" and "magicProps" lists, which
// start with one prop each, its effect archive a params file served from the store's files; the general
// one shows the photo corridor), a magic prop locked while the user has fewer friends than it asks for;
// the special-prop cards' data (no special prop) and the friends' pictures for the effect engine; the pet kick is accepted.
package com.pelrotia.stub.server.routes;

import com.pelrotia.stub.server.ApiServer;
import com.pelrotia.stub.server.Routes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
            index.put("imConfig", Collections.singletonMap("canCreate_enabled", 1)); // users may create group chats
            return index;
        });
        if (store.list("props").isEmpty()) {
            Map<String, Object> frame = prop(store, "101", "general", "place", "贴贴框", null);
            frame.put("isCorridor", 2);
            store.list("props").add(frame);
            store.list("magicProps").add(prop(store, "201", "magic", "place", "变身魔法", 1));
        }
        server.route("/ext/tietie/decorator/config", req -> {
            req.userId();
            return Collections.singletonMap("config", new ArrayList<>(store.list("props")));
        });
        server.route("/ext2/tietie/prop/activity/v2/propLists", req -> {
            int friends = ChatRoutes.friendsOf(store, req.userId()).size();
            List<Map<String, Object>> magic = new ArrayList<>();
            for (Map<String, Object> p : store.list("magicProps")) {
                Map<String, Object> m = new LinkedHashMap<>(p);
                Object limit = p.get("friendNumLimit");
                m.put("locked", limit instanceof Number && friends < ((Number) limit).intValue() ? 1 : 0);
                magic.add(m);
            }
            return Collections.singletonMap("config", magic);
        });
        // The special-prop cards: this server gives no special prop out, so there is no current, received
        // or lucky prop (the prop catalog holds none), and text, props and album stay allowed.
        server.route("/ext2/tietie/prop/activity/homeShow", req -> {
            req.userId();
            Map<String, Object> show = new LinkedHashMap<>();
            show.put("disableText", 0);
            show.put("disableProp", 0);
            show.put("disableAlbum", 0);
            return show;
        });
        // The effect engine's pictures of the user's friends (type 1): each friend with an avatar.
        server.route("/ext2/tietie/prop/activity/addition", req -> {
            List<Object> data = new ArrayList<>();
            for (String id : new ArrayList<>(ChatRoutes.friendsOf(store, req.userId()))) {
                Map<String, Object> profile = store.users.getOrDefault(id, Collections.emptyMap());
                if (profile.get("avatar") == null) continue;
                Map<String, Object> friend = new LinkedHashMap<>();
                friend.put("id", id);
                friend.put("imgSmall", profile.get("avatar"));
                friend.put("name", profile.get("name"));
                data.add(friend);
            }
            Map<String, Object> addition = new LinkedHashMap<>();
            addition.put("type", Integer.parseInt(req.require("type")));
            addition.put("data", data);
            return addition;
        });
        server.route("/ext/tietie/decorator/recommend", req -> {
            req.userId();
            return Collections.singletonMap("recommend", new ArrayList<>());
        });
        // A user's pet (set on a friend's camera by a pet prop): none is ever set here, so no pet.
        server.route("/ext2/tietie/pet/activity/publishProp", req -> {
            req.userId();
            return Collections.singletonMap("pet", null);
        });
        server.route("/ext2/tietie/pet/activity/publishShow", req -> {
            req.userId();
            return Collections.singletonMap("pet", null);
        });
        server.route("/ext2/tietie/pet/activity/kick", req -> {
            req.userId();
            return new LinkedHashMap<>();
        });
    }

    /** A catalog prop; its effect archive (a params file, no stickers) is kept in the store's files. */
    static Map<String, Object> prop(ApiServer.Store store, String id, String category, String type, String name, Integer friendNumLimit) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("category", category);
        p.put("type", type);
        p.put("name", name);
        p.put("friendNumLimit", friendNumLimit);
        p.put("imageUrl", null);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("params.json"));
            out.write(("{\"id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        p.put("zipUrl", store.saveFile("prop_" + id + ".zip", zip.toByteArray()));
        return p;
    }
}
