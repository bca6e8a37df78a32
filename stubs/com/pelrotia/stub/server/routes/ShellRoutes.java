// Part of the API server stand-in (ApiServer): the shell part's endpoints. Each user's settings
// (the general switches of the settings sheets) are kept per user and changed by
// /setting/update; the pop-ups shown are recorded per user; the unread info counts the likes and comments others left on the user's
// feeds since the user last asked; a widget click answers no pop-up; the friends upgrade is taken
// once per user and raises its friend limit.
package com.pelrotia.stub.server.routes;

import com.pelrotia.stub.server.ApiServer;
import com.pelrotia.stub.server.Routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ShellRoutes implements Routes {
    /** The switches of the settings sheets: key, title, description, value before any change. */
    private static final String[][] SWITCHES = {
            {"open_autoplay", "自动播放", "在列表中自动播放视频和语音", "1"},
            {"open_interact_notify", "互动通知", "好友点赞和评论时通知我", "1"},
    };

    /** A user's friend limit after the friends upgrade. */
    static final int UPGRADED_FRIEND_LIMIT = 10;

    private final Map<String, Map<String, Integer>> values = new ConcurrentHashMap<>();
    private final Map<String, Long> lastSeen = new ConcurrentHashMap<>();
    /** The pop-up types each user has been shown (reported by the app). */
    private final Map<String, Set<String>> popups = new ConcurrentHashMap<>();

    @Override
    public void register(ApiServer server) {
        server.route("/ext2/tietie/user/setting/list", req -> {
            Map<String, Integer> mine = settings(req.userId());
            List<Map<String, Object>> children = new ArrayList<>();
            for (String[] s : SWITCHES) {
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("key", s[0]);
                child.put("title", s[1]);
                child.put("desc", s[2]);
                child.put("value", mine.get(s[0]));
                children.add(child);
            }
            Map<String, Object> parent = new LinkedHashMap<>();
            parent.put("key", "general");
            parent.put("title", "通用");
            parent.put("rightArrow", "1");
            parent.put("children", children);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("generalSettings", List.of(parent));
            return data;
        });
        server.route("/ext2/tietie/user/setting/update", req -> {
            Map<String, Integer> mine = settings(req.userId());
            String key = req.require("key");
            if (!mine.containsKey(key)) throw new ApiServer.ApiError(400, "参数错误: key");
            String value = req.require("value");
            if (!value.equals("0") && !value.equals("1")) throw new ApiServer.ApiError(400, "参数错误: value");
            mine.put(key, Integer.parseInt(value));
            return null;
        });
        server.route("/ext/tietie/notify/unreadInfo", req -> {
            String uid = req.userId();
            long since = lastSeen.getOrDefault(uid, 0L);
            List<Map<String, Object>> tips = interactions(server, uid, since);
            lastSeen.put(uid, System.currentTimeMillis() / 1000);
            Map<String, Object> interact = new LinkedHashMap<>();
            interact.put("count", tips.size());
            interact.put("lists", tips);
            Map<String, Object> invite = new LinkedHashMap<>();
            invite.put("count", 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("friendInvite", invite);
            data.put("friendInteract", interact);
            return data;
        });
        server.route("/ext2/tietie/relation/friendsUpgrade", req -> friendsUpgrade(server.store, req.userId()));
        server.route("/ext/tietie/notify/popupReport", req -> {
            popups.computeIfAbsent(req.userId(), k -> ConcurrentHashMap.newKeySet()).add(req.require("type"));
            return null;
        });
        server.route("/ext2/tietie/pet/activity/widgetClick", req -> {
            req.userId();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("popGoto", "");
            return data;
        });
    }

    /** The friends upgrade (the active-qualify dialog's button): once per user; the answer names the friends' avatars and the free places of the raised limit. */
    private static Object friendsUpgrade(ApiServer.Store store, String uid) throws ApiServer.ApiError {
        Map<String, Object> me = store.users.get(uid);
        if (me.get("friendLimit") != null) throw new ApiServer.ApiError(409, "已经升级过了");
        me.put("friendLimit", UPGRADED_FRIEND_LIMIT);
        List<String> avatars = new ArrayList<>();
        for (String id : ChatRoutes.friendsOf(store, uid)) avatars.add((String) store.users.get(id).get("avatar"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "升级成功");
        data.put("text", "现在最多可以有" + UPGRADED_FRIEND_LIMIT + "位朋友");
        data.put("canInvite", Math.max(0, UPGRADED_FRIEND_LIMIT - avatars.size()));
        data.put("canUpgrade", 0);
        data.put("friends", avatars);
        data.put("friendsCnt", avatars.size());
        return data;
    }

    private Map<String, Integer> settings(String uid) {
        return values.computeIfAbsent(uid, u -> {
            Map<String, Integer> m = new ConcurrentHashMap<>();
            for (String[] s : SWITCHES) m.put(s[0], Integer.parseInt(s[3]));
            return m;
        });
    }

    /** The likes and comments others left on the user's feeds after [since] (seconds), newest first. */
    private static List<Map<String, Object>> interactions(ApiServer server, String uid, long since) {
        List<Map<String, Object>> tips = new ArrayList<>();
        for (Map<String, Object> feed : new ArrayList<>(server.store.list("feeds"))) {
            if (!uid.equals(feed.get("owner"))) continue;
            int count = 0;
            for (String kind : new String[]{"likes", "comments"}) {
                for (Map<String, Object> item : new ArrayList<>(server.store.list(kind))) {
                    Object time = item.getOrDefault("createTime", 0);
                    if (feed.get("id").equals(item.get("feedId")) && !uid.equals(item.get("userId"))
                            && ((Number) time).longValue() > since) {
                        count++;
                    }
                }
            }
            if (count > 0) {
                Map<String, Object> tip = new LinkedHashMap<>();
                tip.put("feedId", feed.get("id"));
                tip.put("bubbleSize", count);
                tip.put("feedImage", feed.get("img"));
                tips.add(tip);
            }
        }
        return tips;
    }
}
