// Part of the API server stand-in (ApiServer): the sign-in stand-in and the user endpoints of the
// login part. A code "sent" by SMS is kept by the server and printed to its log; the right code
// for the phone number gives a session (Cookie SESSIONID), a wrong one is refused.
package com.pelrotia.stub.server.routes;

import com.pelrotia.stub.server.ApiServer;
import com.pelrotia.stub.server.Routes;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class LoginRoutes implements Routes {
    private final SecureRandom random = new SecureRandom();
    /** Uploaded avatar file name -> its URL; a profile update names the avatar by the file name. */
    private final Map<String, String> avatars = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void register(ApiServer server) {
        ApiServer.Store store = server.store;
        server.route("/ext/tietie/login/sendSms", req -> {
            String phone = req.require("phone");
            if (!phone.matches("1\\d{10}")) throw new ApiServer.ApiError(400, "手机号格式错误");
            String code = String.format("%06d", random.nextInt(1_000_000));
            store.codes.put(phone, code);
            ApiServer.log("SMS to " + phone + ": verification code " + code);
            return null;
        });
        server.route("/ext/tietie/login/verifySms", req -> {
            String phone = req.require("phone");
            String code = req.require("code");
            if (!code.equals(store.codes.get(phone))) throw new ApiServer.ApiError(403, "验证码错误");
            store.codes.remove(phone);
            return signIn(store, store.phones.computeIfAbsent(phone, p -> newUser(store)));
        });
        server.route("/ext/tietie/login/oneKey", req -> {
            // the carrier's token stands for the number of the device's SIM (the carrier stand-in gives it)
            String phone = req.require("token");
            return signIn(store, store.phones.computeIfAbsent(phone, p -> newUser(store)));
        });
        // the profile in the form of the sign-in answer, as the profile reader parses it (LoginModel)
        server.route("/ext/tietie/user/profile", req -> java.util.Collections.singletonMap("userinfo", store.users.get(req.userId())));
        server.route("/ext/tietie/login/logOut", req -> {
            req.userId();
            store.sessions.remove(req.sessionId());
            return null;
        });
        server.route("/ext/tietie/user/updateV2", req -> {
            Map<String, Object> user = store.users.get(req.userId());
            for (String key : new String[]{"name", "avatar"}) {
                String v = req.field(key);
                if (v != null && !v.isEmpty()) user.put(key, key.equals("avatar") ? avatars.getOrDefault(v, v) : v);
            }
            return null;
        });
        server.route("/ext/tietie/upload/avatar", req -> {
            req.userId();
            byte[] file = req.files.get("fileblock");
            if (file == null) throw new ApiServer.ApiError(400, "参数错误: fileblock");
            String name = UUID.randomUUID() + ".jpg";
            avatars.put(name, store.saveFile(name, file));
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("index", 0);
            model.put("filename", name);
            model.put("extension", "jpg");
            model.put("url", avatars.get(name));
            model.put("duration", 0);
            return model;
        });
        // the audit passes at once: the profile with the avatar as set
        server.route("/ext/tietie/audit/avatarStatus", req -> store.users.get(req.userId()));
        server.route("/ext/tietie/user/bindToken", req -> {
            store.users.get(req.userId()).put("pushToken", req.require("token"));
            return null;
        });
    }

    private static String newUser(ApiServer.Store store) {
        String id = String.valueOf(100000 + store.users.size() + 1);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", id);
        store.users.put(id, user);
        return id;
    }

    private static Map<String, Object> signIn(ApiServer.Store store, String userId) {
        String session = UUID.randomUUID().toString();
        store.sessions.put(session, userId);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("sessionid", session);
        login.put("userid", userId);
        login.put("userinfo", store.users.get(userId));
        login.put("openDNS", 0);
        return login;
    }
}
