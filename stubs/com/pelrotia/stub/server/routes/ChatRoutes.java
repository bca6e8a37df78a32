// Part of the API server stand-in (ApiServer): the chat part's endpoints. The IM login token comes
// from the IM server stand-in (PhotonIMServer); friends are made by a share code (one per user) that
// another user parses, or by a request (to a recommended user) that the other accepts; the friend
// list (with the places left under the user's friend limit), the session list (friends and joined
// groups), the requests, the new-friend notices and the recommendations are computed from these.
package com.pelrotia.stub.server.routes;

import com.galravan.photon.im.PhotonIMServer;
import com.pelrotia.stub.server.ApiServer;
import com.pelrotia.stub.server.Routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatRoutes implements Routes {
    @Override
    public void register(ApiServer server) {
        ApiServer.Store store = server.store;
        server.route("/ext2/tietie/im/login/register", req -> {
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("accessToken", PhotonIMServer.issueToken(req.userId()));
            return token;
        });
        server.route("/ext/tietie/relation/shareCodeV2", req -> {
            Map<String, Object> single = shareCode(req.userId());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("single", single);
            answer.put("group", single);
            return answer;
        });
        server.route("/ext/tietie/relation/shareClick", req -> {
            // A share code handed out (type "group": to a WeChat or QQ group), counted per user.
            Map<String, Object> click = new LinkedHashMap<>();
            click.put("userId", req.userId());
            click.put("type", req.require("type"));
            store.list("shareClicks").add(click);
            return null;
        });
        server.route("/ext/tietie/relation/parseCodeV2", req -> {
            String me = req.userId();
            String inviter = codeOwner(store, req);
            if (!inviter.equals(me) && friendsOf(store, me).add(inviter)) {
                friendsOf(store, inviter).add(me);
                // The inviter is told at its next notice pull that the user became its friend.
                newFriendNotice(store, inviter, me);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("type", "single");
            answer.put("inviter", inviter);
            answer.put("inviterInfo", store.users.get(inviter));
            return answer;
        });
        server.route("/ext2/tietie/group/add", req -> {
            // Joins the caller to the group (made on its first join); the IM server delivers the
            // group's messages to its members.
            String groupId = req.require("groupId");
            java.util.Set<String> members = membersOf(store, groupId);
            members.add(req.userId());
            PhotonIMServer.setGroupMembers(groupId, members);
            return null;
        });
        server.route("/ext2/tietie/group/groupInfo", req -> {
            // A group that someone joined: its members, the first joined as owner, and the
            // caller's own place in it (absent when the caller is not a member).
            String groupId = req.require("groupId");
            List<String> members = new ArrayList<>(membersOf(store, groupId));
            if (members.isEmpty()) throw new ApiServer.ApiError(404, "群不存在");
            Map<String, Object> info = groupNamed(store, groupId, members);
            Map<String, Object> owner = new LinkedHashMap<>();
            owner.put("userId", members.get(0));
            owner.put("groupRole", "owner");
            info.put("owner", java.util.Collections.singletonList(owner));
            if (members.contains(req.userId())) {
                Map<String, Object> self = new LinkedHashMap<>();
                self.put("userId", req.userId());
                self.put("groupRole", members.get(0).equals(req.userId()) ? "owner" : "member");
                info.put("self", self);
            }
            return info;
        });
        server.route("/ext2/tietie/session/list", req -> sessionList(store, req));
        server.route("/ext/tietie/notify/pull", req -> {
            // The new-accept and recommend notices addressed to the user that it has not been shown yet.
            List<Map<String, Object>> accepts = new ArrayList<>(), recommends = new ArrayList<>();
            for (Map<String, Object> n : unshownNotices(store, req.userId())) ("recommend".equals(n.get("type")) ? recommends : accepts).add(n);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("notify_new_accept", accepts);
            answer.put("notify_recommend_invite", recommends);
            return answer;
        });
        server.route("/ext2/tietie/notify/pull", req -> {
            // The same notices as gotos that queue the app's dialog of each (under the key the first
            // pull's dialogs have, so a notice queued by both shows once): a new friend's result page,
            // a recommendation's native dialog.
            List<String> gotos = new ArrayList<>();
            for (Map<String, Object> n : unshownNotices(store, req.userId())) {
                boolean recommend = "recommend".equals(n.get("type"));
                Map<String, Object> page = new LinkedHashMap<>();
                if (recommend) {
                    page.put("pageId", "recommend_request");
                } else {
                    page.put("url", "https://m.friendapp.example/fep/demo/LuaProject/FriendResult/v-/1.x/sources/indexMua.lua?_bid=1003687");
                    page.put("showType", "present");
                    page.put("pHeight", 500);
                    page.put("extraInitMapStr", server.gson.toJson(n));
                }
                Map<String, Object> alert = new LinkedHashMap<>();
                alert.put("alertId", (recommend ? "recommend_request" : "friend_relation_reach") + n.get("notifyId"));
                alert.put("alertPriority", recommend ? 2 : 3);
                alert.put("canShowPages", recommend ? List.of("MAIN", "LARGE", "MINI", "SPEAK", "FRIEND") : List.of("MAIN", "FRIEND"));
                alert.put("pageGotoStr", goTo(server, recommend ? "show_native_alert" : "show_lua_alert", page));
                gotos.add(goTo(server, "goto_lua_alert", alert));
            }
            return java.util.Collections.singletonMap("list", gotos);
        });
        server.route("/ext/tietie/notify/look", req -> {
            java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(req.require("notifyId").split(",")));
            synchronized (store.list("notices")) {
                for (Map<String, Object> n : store.list("notices")) if (ids.contains(n.get("notifyId"))) n.put("shown", true);
            }
            return null;
        });
        server.route("/ext2/tietie/user/recommend/listV2", req -> {
            // Every other known user who is not a friend yet.
            String me = req.userId();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> user : store.users.entrySet()) {
                if (user.getKey().equals(me) || friendsOf(store, me).contains(user.getKey()) || requestOf(store, me, user.getKey()) != null
                        || requestOf(store, user.getKey(), me) != null) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("userid", user.getKey());
                item.put("title", user.getValue().get("name"));
                item.put("icon", user.getValue().get("avatar"));
                item.put("type", "recommend");
                item.put("theme", "recommend");
                list.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            answer.put("ignore", 0);
            return answer;
        });
        server.route("/ext2/tietie/relation/recommendShow", req -> { req.require("remoteId"); return null; });
        server.route("/ext/tietie/relation/acceptRecommend", req -> {
            // Asking a recommended user to be friends: a request that user sees until answered.
            String me = req.userId(), to = req.require("remoteid");
            if (!store.users.containsKey(to)) throw new ApiServer.ApiError(404, "用户不存在");
            addRequest(store, me, to);
            return null;
        });
        server.route("/ext/tietie/relation/apply", req -> {
            // A request sent by share code: to the code's owner, who sees it until answered.
            String me = req.userId();
            String to = codeOwner(store, req);
            addRequest(store, me, to);
            return null;
        });
        server.route("/ext2/tietie/relation/applicantListV2", req -> {
            // The requests sent to the user, newest first.
            String me = req.userId();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store.list("requests")) {
                for (Map<String, Object> r : store.list("requests")) {
                    if (!me.equals(r.get("to"))) continue;
                    Map<String, Object> user = store.users.get((String) r.get("from"));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("userid", r.get("from"));
                    item.put("title", user == null ? null : user.get("name"));
                    item.put("icon", user == null ? null : user.get("avatar"));
                    item.put("theme", "invite");
                    item.put("type", "invite");
                    list.add(0, item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            return answer;
        });
        server.route("/ext/tietie/relation/accept", req -> {
            // Accepting a request makes both users friends; the sender is told at its next pull.
            String me = req.userId(), from = req.require("remoteid");
            Map<String, Object> request = requestOf(store, from, me);
            if (request == null) throw new ApiServer.ApiError(404, "好友申请已失效");
            store.list("requests").remove(request);
            friendsOf(store, me).add(from);
            friendsOf(store, from).add(me);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("notify", newFriendNotice(store, from, me));
            return answer;
        });
        server.route("/ext/tietie/relation/remove", req -> {
            String me = req.userId(), other = req.require("remoteid");
            friendsOf(store, me).remove(other);
            friendsOf(store, other).remove(me);
            return null;
        });
        server.route("/ext/tietie/user/report", req -> {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("from", req.userId());
            report.put("remoteid", req.require("remoteid"));
            store.list("reports").add(report);
            return null;
        });
        server.route("/ext/tietie/relation/friends", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : friendsOf(store, req.userId())) {
                Map<String, Object> friend = new LinkedHashMap<>();
                friend.put("userid", id);
                friend.put("userinfo", store.users.get(id));
                list.add(friend);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            answer.put("friendCanAdd", Math.max(0, friendLimit(store, req.userId()) - list.size()));
            return answer;
        });
    }

    /** A user's friend limit before the friends upgrade (ShellRoutes), which raises it. */
    static final int FRIEND_LIMIT = 5;

    static int friendLimit(ApiServer.Store store, String uid) {
        Object limit = store.users.getOrDefault(uid, Map.of()).get("friendLimit");
        return limit instanceof Number ? ((Number) limit).intValue() : FRIEND_LIMIT;
    }

    /** The notices addressed to the user that it has not been shown yet. */
    static List<Map<String, Object>> unshownNotices(ApiServer.Store store, String uid) {
        List<Map<String, Object>> notices = new ArrayList<>();
        synchronized (store.list("notices")) {
            for (Map<String, Object> n : store.list("notices")) if (uid.equals(n.get("to")) && !Boolean.TRUE.equals(n.get("shown"))) notices.add(n);
        }
        return notices;
    }

    /** A goto in its JSON form: the page's name and its params. */
    static String goTo(ApiServer server, String pageName, Map<String, Object> param) {
        Map<String, Object> goTo = new LinkedHashMap<>();
        goTo.put("pageName", pageName);
        goTo.put("param", param);
        return server.gson.toJson(goTo);
    }

    /** A group's id, its name (after its members) and the first member's avatar. */
    static Map<String, Object> groupNamed(ApiServer.Store store, String groupId, List<String> members) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("groupId", groupId);
        StringBuilder name = new StringBuilder();
        for (String member : members) {
            Map<String, Object> user = store.users.get(member);
            Object memberName = user == null ? null : user.get("name");
            name.append(name.length() == 0 ? "" : "、").append(memberName == null ? member : memberName);
        }
        info.put("groupName", name.toString());
        Map<String, Object> first = store.users.get(members.get(0));
        info.put("groupAvatar", first == null || first.get("avatar") == null ? "" : first.get("avatar"));
        return info;
    }

    /** The chats the user can have: one per friend and one per group it joined, at most pageSize. */
    @SuppressWarnings("unchecked")
    private static Object sessionList(ApiServer.Store store, ApiServer.Request req) throws ApiServer.ApiError {
        String me = req.userId();
        int pageSize = Integer.parseInt(req.fields.getOrDefault("pageSize", "1000"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : friendsOf(store, me)) {
            if (list.size() >= pageSize) break;
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("chatType", "single");
            session.put("type", "friend");
            session.put("userinfo", store.users.get(id));
            list.add(session);
        }
        for (Map<String, Object> group : new ArrayList<>(store.list("groups"))) {
            List<String> members = new ArrayList<>((java.util.Set<String>) group.get("members"));
            if (list.size() >= pageSize || !members.contains(me)) continue;
            Map<String, Object> info = groupNamed(store, (String) group.get("groupId"), members);
            info.put("msgNotifyType", "all");
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("chatType", "group");
            session.put("groupInfo", info);
            list.add(session);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    /** The member ids of a group (kept in the store's "groups" list). */
    @SuppressWarnings("unchecked")
    static java.util.Set<String> membersOf(ApiServer.Store store, String groupId) {
        synchronized (store) {
            for (Map<String, Object> entry : store.list("groups")) {
                if (groupId.equals(entry.get("groupId"))) return (java.util.Set<String>) entry.get("members");
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("groupId", groupId);
            entry.put("members", java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<String>()));
            store.list("groups").add(entry);
            return (java.util.Set<String>) entry.get("members");
        }
    }

    /** [uid]'s share code as the app shares it ("TT" and the user id in the text). */
    static Map<String, Object> shareCode(String uid) {
        Map<String, Object> single = new LinkedHashMap<>();
        single.put("text", "复制这条消息，打开贴贴加我好友 TT" + uid);
        single.put("type", "single");
        return single;
    }

    /** The pending friend request from one user to another, or null. */
    /** The owner of the share code in the request's "text" ("TT" and the user id); an unknown code is refused. */
    static String codeOwner(ApiServer.Store store, ApiServer.Request req) throws ApiServer.ApiError {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("TT(\\d+)").matcher(req.require("text"));
        if (!m.find() || !store.users.containsKey(m.group(1))) throw new ApiServer.ApiError(404, "口令无效");
        return m.group(1);
    }

    /** Records a friend request from one user to another, unless it is to oneself, to a friend, or already there. */
    static void addRequest(ApiServer.Store store, String from, String to) {
        if (to.equals(from) || friendsOf(store, from).contains(to) || requestOf(store, from, to) != null) return;
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("from", from);
        request.put("to", to);
        store.list("requests").add(request);
    }

    /** Queues for [to] the notice that [friend] became its friend, shown at its next pull; [friend] gets
     *  [to]'s other friends recommended by [to]. */
    static Map<String, Object> newFriendNotice(ApiServer.Store store, String to, String friend) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("to", to);
        notice.put("notifyId", java.util.UUID.randomUUID().toString());
        notice.put("type", "single");
        notice.put("remoteid", friend);
        notice.put("userInfo", store.users.get(friend));
        store.list("notices").add(notice);
        for (String other : new ArrayList<>(friendsOf(store, to))) {
            if (other.equals(friend) || friendsOf(store, friend).contains(other)) continue;
            Map<String, Object> recommend = new LinkedHashMap<>();
            recommend.put("to", friend);
            recommend.put("notifyId", java.util.UUID.randomUUID().toString());
            recommend.put("type", "recommend");
            recommend.put("remoteid", other);
            recommend.put("userInfo", store.users.get(other));
            recommend.put("recommenderUserInfo", store.users.get(to));
            Object name = store.users.get(to).get("name");
            recommend.put("recommendText", (name == null ? to : name) + " 推荐给你");
            store.list("notices").add(recommend);
        }
        return notice;
    }

    static Map<String, Object> requestOf(ApiServer.Store store, String from, String to) {
        synchronized (store.list("requests")) {
            for (Map<String, Object> r : store.list("requests")) if (from.equals(r.get("from")) && to.equals(r.get("to"))) return r;
        }
        return null;
    }

    /** The ids of uid's friends (kept in the store's "friends" list, one entry per user). */
    @SuppressWarnings("unchecked")
    static java.util.Set<String> friendsOf(ApiServer.Store store, String uid) {
        synchronized (store) {
            for (Map<String, Object> entry : store.list("friends")) {
                if (uid.equals(entry.get("userId"))) return (java.util.Set<String>) entry.get("friends");
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("userId", uid);
            entry.put("friends", java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<String>()));
            store.list("friends").add(entry);
            return (java.util.Set<String>) entry.get("friends");
        }
    }
}
