// Part of the API server stand-in (ApiServer): one routes file per part of the app,
// com.pelrotia.stub.server.routes.<Part>Routes (Core, Shell, Webroute, Album, Camera, Media, Chat,
// Login), each registering that part's endpoints with ApiServer.route(path, handler).
package com.pelrotia.stub.server;

public interface Routes {
    void register(ApiServer server);
}
