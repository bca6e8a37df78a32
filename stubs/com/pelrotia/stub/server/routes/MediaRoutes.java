// Part of the API server stand-in (ApiServer): the media part's files. A file handed to publish()
// (an upload, a video, a music or effect resource) is served from then on at
// https://cdn.example/media/<name>, the host the app downloads media from.
package com.pelrotia.stub.server.routes;

import com.pelrotia.stub.server.ApiServer;
import com.pelrotia.stub.server.Routes;

public final class MediaRoutes implements Routes {
    @Override
    public void register(ApiServer server) {
    }

    /** Serves [bytes] at /media/[name] and returns the address the app would be given for it. */
    public static String publish(ApiServer server, String name, byte[] bytes) {
        byte[] copy = bytes.clone();
        server.route("/media/" + name, req -> copy);
        return "https://cdn.example/media/" + name;
    }
}
