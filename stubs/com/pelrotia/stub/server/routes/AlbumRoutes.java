// Part of the API server stand-in (ApiServer): the album part's endpoints. Uploaded files are kept
// and served back; a published feed is what the pull, album, his-list, search and detail answers
// return (to its owner and the friends it names, or everyone when it names none); likes and
// comments posted on a feed are what its detail, like list and comment list return; a like made
// with a RealMoji shot keeps the emoji and the uploaded shot, which the like lists show. The emoji
// list answers the store's emoji catalog ("emojis", which starts with three emojis). Who may see a
// feed is set by its owner (only self, every friend, or the friends listed) and shown to it as the
// chosen friends of visibleUsers. The album's last page ends with the invite page for a user
// without friends, or the urge page naming the friends who published nothing lately (endPage).
package com.pelrotia.stub.server.routes;

import com.pelrotia.stub.server.ApiServer;
import com.pelrotia.stub.server.Routes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class AlbumRoutes implements Routes {
    /** errcode of a feed that is gone (SingleFeedRepository toasts it). */
    static final int FEED_GONE = 5001;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);

    @Override
    public void register(ApiServer server) {
        ApiServer.Store store = server.store;
        for (String path : new String[]{"/ext/tietie/upload/feedimg", "/ext/tietie/upload/video", "/ext2/tietie/upload/feedAudio", "/ext2/tietie/upload/chatimg"}) {
            server.route(path, req -> upload(server, req));
        }
        server.route("/ext/tietie/upload/file", req -> {
            for (Map<String, Object> f : store.list("files")) if (f.get("name").equals(req.require("name"))) return f.get("bytes");
            throw new ApiServer.ApiError(404, "文件不存在");
        });
        server.route("/ext/tietie/feed/publish", req -> {
            String uid = req.userId();
            Map<String, Object> feed = new LinkedHashMap<>();
            feed.put("id", String.valueOf(ids.incrementAndGet()));
            feed.put("owner", uid);
            // a kept upload named by its file name comes back at the address its upload answered
            String img = address(store, req.require("img"));
            feed.put("img", img);
            feed.put("imgSmall", img);
            int type = Integer.parseInt(req.require("type"));
            feed.put("type", type);
            if (type == 2) feed.put("video", img);
            if (req.field("audio") != null) feed.put("audio", req.field("audio"));
            if (req.field("duration") != null) feed.put("duration", Float.parseFloat(req.field("duration")));
            // the prop the photo was taken with (the face-merge prop's feeds make the loss-face screen)
            if (req.field("propId") != null) feed.put("propId", req.field("propId"));
            feed.put("friends", req.field("friends") == null ? "" : req.field("friends"));
            feed.put("releaseId", req.field("releaseId"));
            feed.put("createAt", System.currentTimeMillis() / 1000);
            store.list("feeds").add(0, feed);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("feedid", feed.get("id"));
            result.put("publishInfo", photo(store, feed, uid));
            return result;
        });
        server.route("/ext/tietie/feed/pull", req -> {
            String uid = req.userId();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : visible(store, uid)) if (!uid.equals(f.get("owner"))) list.add(photo(store, f, uid));
            return Collections.singletonMap("list", list);
        });
        server.route("/ext2/tietie/feed/albumV2", req -> {
            List<Map<String, Object>> feeds = visible(store, req.userId());
            Map<String, Object> data = page(store, req, feeds, true);
            // the album's last page ends with the invite page or the urge page (see endPage)
            Map<String, Object> end = Integer.valueOf(0).equals(data.get("remain")) ? endPage(store, req.userId(), feeds) : null;
            if (end != null) ((List<Object>) data.get("list")).add(end);
            // notifyNeed asks for the interaction tips: one per own feed that others liked or
            // commented on, with how many did and where the feed sits in the album.
            if ("1".equals(req.field("notifyNeed"))) {
                List<Object> tips = new ArrayList<>();
                for (int i = 0; i < feeds.size(); i++) {
                    Map<String, Object> f = feeds.get(i);
                    if (!req.userId().equals(f.get("owner"))) continue;
                    int n = 0;
                    for (String kind : new String[]{"likes", "comments"})
                        for (Map<String, Object> x : store.list(kind)) if (f.get("id").equals(x.get("feedId")) && !req.userId().equals(x.get("userId"))) n++;
                    if (n == 0) continue;
                    Map<String, Object> tip = new LinkedHashMap<>();
                    tip.put("bubbleSize", n);
                    tip.put("feedId", f.get("id"));
                    tip.put("feedImage", f.get("img"));
                    tip.put("feedTime", f.get("createAt"));
                    tip.put("index", String.valueOf(i));
                    tips.add(tip);
                }
                data.put("notifyList", tips);
            }
            return data;
        });
        server.route("/ext2/tietie/feed/hisList", req -> {
            String remote = req.require("remoteId");
            List<Map<String, Object>> his = new ArrayList<>();
            for (Map<String, Object> f : visible(store, req.userId())) if (remote.equals(f.get("owner"))) his.add(f);
            return page(store, req, his, true);
        });
        server.route("/ext2/tietie/feed/hasAudio", req -> {
            // has 1 once the friend has a feed with a voice note that the caller may see.
            String remote = req.require("remoteId");
            int has = 0;
            for (Map<String, Object> f : visible(store, req.userId())) if (remote.equals(f.get("owner")) && f.get("audio") != null) has = 1;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("has", has);
            return data;
        });
        server.route("/ext2/tietie/feed/appointAlbumList", req -> {
            List<String> wanted = Arrays.asList(req.require("feedIds").split(","));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> f : visible(store, req.userId())) if (wanted.contains(f.get("id"))) found.add(f);
            return page(store, req, found, true);
        });
        server.route("/ext/tietie/feed/search", req -> {
            // friends is a list of user ids, or "1" (the camera's photo strips): the caller and the caller's friends.
            List<String> friends = Arrays.asList(req.require("friends").split(","));
            if (friends.equals(Collections.singletonList("1"))) {
                friends = new ArrayList<>(ChatRoutes.friendsOf(store, req.userId()));
                friends.add(req.userId());
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> f : visible(store, req.userId())) if (friends.contains(f.get("owner"))) found.add(f);
            return page(store, req, found, false);
        });
        server.route("/ext/tietie/feed/detail", req -> {
            String uid = req.userId();
            Map<String, Object> feed = feed(store, uid, req.require("feedid"));
            Map<String, Object> photo = photo(store, feed, uid);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("relation", photo.get("relation"));
            detail.put("commentSwitch", 1);
            detail.put("feedId", feed.get("id"));
            detail.put("likeStatus", String.valueOf(photo.get("likeStatus")));
            detail.put("feedDetail", Collections.singletonList(theme(photo)));
            detail.put("likeMini", likes(store, feed.get("id")));
            detail.put("commentMini", comments(store, feed.get("id")));
            detail.put("feedInfo", photo);
            return detail;
        });
        server.route("/ext/tietie/feed/like", req -> {
            String uid = req.userId();
            Map<String, Object> feed = feed(store, uid, req.require("feedid"));
            String type = req.require("type");
            if (!type.equals("like") && !type.equals("cancel")) throw new ApiServer.ApiError(400, "参数错误: type");
            synchronized (store.list("likes")) {
                store.list("likes").removeIf(l -> l.get("feedId").equals(feed.get("id")) && l.get("userId").equals(uid));
                if (type.equals("like")) {
                    Map<String, Object> like = new LinkedHashMap<>();
                    like.put("likeId", String.valueOf(ids.incrementAndGet()));
                    like.put("feedId", feed.get("id"));
                    like.put("userId", uid);
                    like.put("emojiId", req.field("emojiId"));
                    like.put("img", req.field("img"));
                    like.put("createTime", (int) (System.currentTimeMillis() / 1000));
                    store.list("likes").add(0, like);
                }
            }
            return null;
        });
        if (store.list("emojis").isEmpty()) {
            for (String[] e : new String[][]{{"1", "ffcc33"}, {"2", "ff6688"}, {"3", "66ccff"}}) {
                Map<String, Object> emoji = new LinkedHashMap<>();
                emoji.put("emojiId", e[0]);
                emoji.put("emojiImg", store.saveFile("emoji_" + e[0] + ".png", solidPng(Integer.parseInt(e[1], 16))));
                store.list("emojis").add(emoji);
            }
        }
        // the invite page's pictures on the CDN (InviteFriendFeedFragment names them): plain placeholders
        for (String[] art : new String[][]{{"ffdjfcjaj/img_invite_friend", "33bb99"}, {"ehbehgfg/share_wechat", "2dc100"}, {"ehbehgfg/share_qq", "12b7f5"}, {"ehbehgfg/share_code_copy", "9e9e9e"}}) {
            store.files.put("/s1/u/" + art[0] + ".png", solidPng(Integer.parseInt(art[1], 16)));
        }
        server.route("/ext2/tietie/emoji/list", req -> {
            req.userId();
            Map<String, Object> friend = store.users.get(req.require("remoteId"));
            if (friend == null) throw new ApiServer.ApiError(404, "用户不存在");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", new ArrayList<>(store.list("emojis")));
            answer.put("listDesc", "选一个表情回应" + (friend.get("name") == null ? "好友" : friend.get("name")) + "的照片");
            answer.put("captureDesc", "学着表情拍一张");
            return answer;
        });
        server.route("/ext/tietie/feed/likeList", req -> {
            // The likers in two groups, the viewer and the viewer's friends first, then the others;
            // a page holds 20 likes from the offset given as transmit ("" for the first page).
            String uid = req.userId();
            java.util.Set<String> friends = ChatRoutes.friendsOf(store, uid);
            List<Object> near = new ArrayList<>();
            List<Object> others = new ArrayList<>();
            for (Object o : (List<?>) likes(store, feed(store, uid, req.require("feedid")).get("id")).get("list")) {
                Object liker = ((Map<?, ?>) ((Map<?, ?>) o).get("user")).get("userId");
                (uid.equals(liker) || friends.contains(liker) ? near : others).add(o);
            }
            String transmit = req.field("transmit");
            int from = transmit == null || transmit.isEmpty() ? 0 : Integer.parseInt(transmit);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", near.size() + others.size());
            m.put("friend", likeGroup("好友", near, 0, from, from + 20));
            m.put("schoolmate", likeGroup("同校", others, near.size(), from, from + 20));
            return m;
        });
        server.route("/ext/tietie/feed/realMojiLikeList", req -> {
            // The likes made with a real-moji (an emojiId) on the caller's feeds, 20 a page from the
            // offset given as transmit.
            String uid = req.userId();
            List<Object> list = new ArrayList<>();
            synchronized (store.list("likes")) {
                for (Map<String, Object> l : store.list("likes")) {
                    if (l.get("emojiId") == null || l.get("emojiId").toString().isEmpty()) continue;
                    if (!uid.equals(owner(store, l.get("feedId")))) continue;
                    list.add(likeRow(store, l));
                }
            }
            String transmit = req.field("transmit");
            int from = Math.min(list.size(), transmit == null || transmit.isEmpty() ? 0 : Integer.parseInt(transmit));
            int to = Math.min(list.size(), from + 20);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", list.size());
            m.put("list", list.subList(from, to));
            m.put("remain", list.size() - to);
            m.put("transmit", String.valueOf(to));
            return m;
        });
        server.route("/ext/tietie/feed/likeDelete", req -> {
            String uid = req.userId();
            String id = req.require("likeId");
            synchronized (store.list("likes")) {
                for (Map<String, Object> l : store.list("likes")) {
                    if (!id.equals(l.get("likeId"))) continue;
                    if (!uid.equals(l.get("userId")) && !uid.equals(owner(store, l.get("feedId")))) throw new ApiServer.ApiError(403, "无权删除");
                    store.list("likes").remove(l);
                    return null;
                }
            }
            throw new ApiServer.ApiError(404, "喜欢不存在");
        });
        server.route("/ext/tietie/feed/comment", req -> {
            String uid = req.userId();
            Map<String, Object> feed = feed(store, uid, req.require("feedid"));
            String content = req.require("content").trim();
            if (content.isEmpty() || content.length() > 50) throw new ApiServer.ApiError(400, "评论内容错误");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("commentId", String.valueOf(ids.incrementAndGet()));
            c.put("feedId", feed.get("id"));
            c.put("userId", uid);
            c.put("content", content);
            c.put("replyUserId", req.field("replyUserId"));
            c.put("createTime", System.currentTimeMillis() / 1000);
            store.list("comments").add(0, c);
            return comment(store, c);
        });
        server.route("/ext/tietie/feed/commentList", req -> {
            Map<String, Object> all = comments(store, feed(store, req.userId(), req.require("feedid")).get("id"));
            List<?> list = (List<?>) all.get("list");
            int from = Math.min(list.size(), (req.field("page") == null ? 0 : Integer.parseInt(req.field("page"))) * 20);
            all.put("list", list.subList(from, Math.min(list.size(), from + 20)));
            all.put("remain", from + 20 < list.size() ? 1 : 0);
            return all;
        });
        server.route("/ext/tietie/feed/commentDelete", req -> {
            String uid = req.userId();
            String id = req.require("commentId");
            synchronized (store.list("comments")) {
                for (Map<String, Object> c : store.list("comments")) {
                    if (!c.get("commentId").equals(id)) continue;
                    Map<String, Object> feed = feed(store, uid, (String) c.get("feedId"));
                    if (!uid.equals(c.get("userId")) && !uid.equals(feed.get("owner"))) throw new ApiServer.ApiError(403, "无权删除");
                    store.list("comments").remove(c);
                    return null;
                }
            }
            throw new ApiServer.ApiError(404, "评论不存在");
        });
        server.route("/ext/tietie/feed/delete", req -> {
            Map<String, Object> feed = feed(store, req.userId(), req.require("feedid"));
            if (!req.userId().equals(feed.get("owner"))) throw new ApiServer.ApiError(403, "无权删除");
            store.list("feeds").remove(feed);
            return null;
        });
        server.route("/ext2/tietie/feed/visibleUpdate", req -> {
            Map<String, Object> feed = feed(store, req.userId(), req.require("feedId"));
            if (!req.userId().equals(feed.get("owner"))) throw new ApiServer.ApiError(403, "无权修改");
            // only the owner (isSelf), every friend (isAll, or no list), or the friends listed
            String friends = "1".equals(req.field("isSelf")) ? req.userId()
                    : "1".equals(req.field("isAll")) || req.field("friends") == null ? "" : req.field("friends");
            feed.put("friends", friends);
            return null;
        });
        server.route("/ext2/tietie/feed/visibleUsers", req -> {
            // The user's friends, each chosen when it may see the feed (or is in selectIds before publishing).
            String uid = req.userId();
            String feedId = req.field("feedId");
            String chosen = feedId == null || feedId.isEmpty() ? (req.field("selectIds") == null ? "" : req.field("selectIds"))
                    : (String) feed(store, uid, feedId).get("friends");
            List<String> ids = Arrays.asList(chosen.split(","));
            List<Object> list = new ArrayList<>();
            for (String id : new ArrayList<>(ChatRoutes.friendsOf(store, uid))) {
                Map<String, Object> friend = new LinkedHashMap<>();
                friend.put("choose", feedId != null && !feedId.isEmpty() && chosen.isEmpty() || ids.contains(id) ? 1 : 0);
                friend.put("user", store.users.get(id));
                list.add(friend);
            }
            return Collections.singletonMap("friendList", list);
        });
        server.route("/ext2/tietie/feed/recallFriend", req -> {
            // the urge page's "戳ta更新": each friend named is urged by the caller
            String uid = req.userId();
            for (String id : req.require("friendIds").split(",")) {
                Map<String, Object> urge = new LinkedHashMap<>();
                urge.put("from", uid);
                urge.put("to", id);
                urge.put("createAt", System.currentTimeMillis() / 1000);
                store.list("urges").add(urge);
            }
            return null;
        });
        for (String path : new String[]{"/ext/tietie/feed/notifyShow", "/ext/tietie/feed/report", "/ext2/tietie/school/activity/feedReport"}) {
            server.route(path, req -> { req.userId(); return null; });
        }
        server.route("/ext/tietie/audit/batchFeedStatus", req -> {
            req.userId();
            // A published feed (found by the releaseId it was published under) has passed review (1);
            // an id no feed carries has not (0).
            Map<String, Object> status = new LinkedHashMap<>();
            for (String kind : new String[]{"video", "img"}) {
                Map<String, Integer> byId = new LinkedHashMap<>();
                String ids = req.field(kind + "Feeds");
                if (ids != null) for (String id : ids.split(",")) {
                    if (id.isEmpty()) continue;
                    int passed = 0;
                    for (Map<String, Object> f : store.list("feeds")) if (id.equals(f.get("releaseId")) || id.equals(f.get("id"))) passed = 1;
                    byId.put(id, passed);
                }
                status.put(kind, byId);
            }
            return status;
        });
        server.route("/ext/tietie/upload/memory", req -> upload(server, req));
        // A memory: the uploaded video (videoId), the friends made with and the feeds it shows;
        // its cover is its first feed's picture.
        server.route("/ext/tietie/memory/create", req -> {
            String uid = req.userId();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("memory_id", String.valueOf(ids.incrementAndGet()));
            m.put("owner", uid);
            m.put("video_url", server.url() + "/ext/tietie/upload/file?name=" + req.require("videoId"));
            String first = req.field("feedids") == null ? "" : req.field("feedids").split(",")[0];
            for (Map<String, Object> f : visible(store, uid)) if (f.get("id").equals(first)) m.put("first_feed_img", f.get("img"));
            m.put("cover_url", m.get("first_feed_img"));
            List<Object> avatars = new ArrayList<>();
            if (req.field("friends") != null) for (String id : req.field("friends").split(",")) {
                Map<String, Object> u = store.users.get(id);
                if (u != null) avatars.add(u.get("avatar"));
            }
            m.put("friendsAvatars", avatars);
            m.put("create_at", System.currentTimeMillis() / 1000);
            store.list("memories").add(0, m);
            return Collections.singletonMap("memoryId", m.get("memory_id"));
        });
        // The memory row: the newest memories (more = 1 when there are others), the friends to
        // make one with, and the "make one" entry (addSwtich) when there are any.
        server.route("/ext/tietie/memory/index", req -> {
            List<Object> list = memories(store, req.userId());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list.subList(0, Math.min(3, list.size())));
            data.put("more", list.size() > 3 ? 1 : 0);
            List<Object> friends = new ArrayList<>();
            for (String id : ChatRoutes.friendsOf(store, req.userId())) {
                Map<String, Object> friend = new LinkedHashMap<>();
                friend.put("userid", id);
                friend.put("userinfo", store.users.get(id));
                friends.add(friend);
            }
            data.put("friends", friends);
            data.put("addSwtich", friends.isEmpty() ? 0 : 1);
            return data;
        });
        server.route("/ext/tietie/memory/list", req -> Collections.singletonMap("list", memories(store, req.userId())));
        server.route("/ext/tietie/memory/delete", req -> {
            String uid = req.userId();
            String id = req.require("memoryId");
            if (!store.list("memories").removeIf(m -> uid.equals(m.get("owner")) && id.equals(m.get("memory_id")))) throw new ApiServer.ApiError(404, "回忆不存在");
            return null;
        });
    }

    /** A 48x48 PNG of one colour: an emoji's placeholder picture. */
    private static byte[] solidPng(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static List<Object> memories(ApiServer.Store store, String uid) {
        List<Object> list = new ArrayList<>();
        synchronized (store.list("memories")) {
            for (Map<String, Object> m : store.list("memories")) if (uid.equals(m.get("owner"))) list.add(m);
        }
        return list;
    }

    private Object upload(ApiServer server, ApiServer.Request req) throws ApiServer.ApiError {
        req.userId();
        if (req.files.isEmpty()) throw new ApiServer.ApiError(400, "参数错误: file");
        Map.Entry<String, byte[]> file = req.files.entrySet().iterator().next();
        String name = ids.incrementAndGet() + (req.path.endsWith("video") || req.path.endsWith("memory") ? ".mp4" : req.path.endsWith("Audio") ? ".aac" : ".jpg");
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("name", name);
        kept.put("bytes", file.getValue());
        kept.put("url", server.url() + "/ext/tietie/upload/file?name=" + name);
        server.store.list("files").add(kept);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("index", 0);
        model.put("filename", name);
        model.put("extension", name.substring(name.indexOf('.') + 1));
        model.put("url", kept.get("url"));
        model.put("guid", name);
        if (name.endsWith(".mp4")) model.put("duration", mp4Duration(file.getValue()));
        if (req.path.endsWith("chatimg")) model.put("thumbnail", model.get("url")); // a chat picture and its small copy
        return model;
    }

    /** The address of the kept upload named [name] (the url its upload answered), else [name] as given. */
    private static String address(ApiServer.Store store, String name) {
        synchronized (store.list("files")) {
            for (Map<String, Object> f : store.list("files")) if (name.equals(f.get("name"))) return (String) f.get("url");
        }
        return name;
    }

    /** The length in seconds that an MP4 file's movie header (mvhd box) gives; 0 for a file without one. */
    static float mp4Duration(byte[] b) {
        for (int i = 4; i + 36 <= b.length; i++) {
            if (b[i] != 'm' || b[i + 1] != 'v' || b[i + 2] != 'h' || b[i + 3] != 'd') continue;
            java.nio.ByteBuffer box = java.nio.ByteBuffer.wrap(b, i + 4, b.length - i - 4);
            int version = box.get();
            box.position(box.position() + 3 + (version == 1 ? 16 : 8)); // flags, creation and modification times
            long timescale = box.getInt() & 0xffffffffL;
            long duration = version == 1 ? box.getLong() : box.getInt() & 0xffffffffL;
            return timescale == 0 ? 0 : (float) duration / timescale;
        }
        return 0;
    }

    /**
     * What follows the album's feeds: for a user without friends the invite page (theme 2, the
     * user's share code); else the urge page (theme 5) with the friends who published nothing the
     * user may see in the last day, those the user urged since then checked; null when there are none.
     */
    private static Map<String, Object> endPage(ApiServer.Store store, String uid, List<Map<String, Object>> feeds) {
        java.util.Set<String> friends = ChatRoutes.friendsOf(store, uid);
        long dayAgo = System.currentTimeMillis() / 1000 - 24 * 60 * 60;
        Map<String, Object> source = new LinkedHashMap<>();
        Map<String, Object> page = new LinkedHashMap<>();
        if (friends.isEmpty()) {
            source.put("id", "invite-" + uid);
            source.put("shareCode", ChatRoutes.shareCode(uid));
            page.put("theme", 2);
        } else {
            List<Object> quiet = new ArrayList<>();
            for (String id : friends) {
                boolean posted = false;
                for (Map<String, Object> f : feeds) if (id.equals(f.get("owner")) && f.get("createAt") instanceof Number && ((Number) f.get("createAt")).longValue() > dayAgo) posted = true;
                if (posted) continue;
                boolean urged = false;
                synchronized (store.list("urges")) {
                    for (Map<String, Object> u : store.list("urges")) if (uid.equals(u.get("from")) && id.equals(u.get("to")) && (Long) u.get("createAt") > dayAgo) urged = true;
                }
                Map<String, Object> profile = store.users.getOrDefault(id, Collections.emptyMap());
                Map<String, Object> friend = new LinkedHashMap<>();
                friend.put("id", id);
                friend.put("name", java.util.Objects.toString(profile.get("name"), ""));
                friend.put("icon", java.util.Objects.toString(profile.get("avatar"), ""));
                friend.put("ischecked", urged ? 1 : 0);
                friend.put("isSelect", 0);
                quiet.add(friend);
            }
            if (quiet.isEmpty()) return null;
            source.put("id", "urge-" + uid);
            source.put("theme5Model", quiet);
            source.put("title", "想看谁发贴贴？");
            source.put("btnText", "戳ta更新");
            page.put("theme", 5);
        }
        page.put("source", source);
        return page;
    }

    /** The feeds [uid] may see, newest first: own feeds, and others' that name no friends or name [uid]. */
    private static List<Map<String, Object>> visible(ApiServer.Store store, String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store.list("feeds")) {
            for (Map<String, Object> f : store.list("feeds")) {
                String friends = (String) f.get("friends");
                if (uid.equals(f.get("owner")) || friends.isEmpty() || Arrays.asList(friends.split(",")).contains(uid)) out.add(f);
            }
        }
        return out;
    }

    private static Map<String, Object> feed(ApiServer.Store store, String uid, String id) throws ApiServer.ApiError {
        for (Map<String, Object> f : visible(store, uid)) if (f.get("id").equals(id)) return f;
        throw new ApiServer.ApiError(FEED_GONE, "该动态已删除");
    }

    /** One page (page, count, nextPageParams = index of the next item) of [feeds]; themed items for the album lists. */
    private static Map<String, Object> page(ApiServer.Store store, ApiServer.Request req, List<Map<String, Object>> feeds, boolean themed) throws ApiServer.ApiError {
        String uid = req.userId();
        int count = req.field("count") == null ? 20 : Integer.parseInt(req.field("count"));
        String next = req.field("nextPageParams");
        int from = next != null && next.matches("\\d+") ? Integer.parseInt(next)
                : req.field("page") == null ? 0 : Integer.parseInt(req.field("page")) * count;
        int to = Math.min(feeds.size(), from + count);
        List<Object> list = new ArrayList<>();
        for (int i = from; i < to; i++) list.add(themed ? theme(photo(store, feeds.get(i), uid)) : photo(store, feeds.get(i), uid));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", uid);
        data.put("list", list);
        data.put("nextPageParams", to < feeds.size() ? String.valueOf(to) : "");
        data.put("remain", to < feeds.size() ? 1 : 0);
        return data;
    }

    private static Map<String, Object> theme(Map<String, Object> photo) {
        Map<String, Object> t = new LinkedHashMap<>();
        // a voice note (type 3) is shown on the voice page (theme 4), other feeds on the photo page
        t.put("theme", Integer.valueOf(3).equals(photo.get("type")) ? 4 : 1);
        t.put("source", photo);
        return t;
    }

    /** The feed as the app's PhotoModel/FeedModel reads it, seen by [uid]. */
    private static Map<String, Object> photo(ApiServer.Store store, Map<String, Object> feed, String uid) {
        Map<String, Object> p = new LinkedHashMap<>(feed);
        p.remove("friends");
        Map<String, Object> owner = store.users.getOrDefault(feed.get("owner"), Collections.emptyMap());
        p.put("userName", owner.get("name"));
        p.put("userAvatar", owner.get("avatar"));
        p.put("relation", uid.equals(feed.get("owner")) ? "self" : "friend");
        int liked = 0;
        for (Map<String, Object> l : store.list("likes")) if (l.get("feedId").equals(feed.get("id")) && l.get("userId").equals(uid)) liked = 1;
        p.put("likeStatus", liked);
        p.put("publishFinished", true);
        return p;
    }

    /** The owner of the feed [feedId], or null when it is gone. */
    private static Object owner(ApiServer.Store store, Object feedId) {
        synchronized (store.list("feeds")) {
            for (Map<String, Object> f : store.list("feeds")) if (f.get("id").equals(feedId)) return f.get("owner");
        }
        return null;
    }

    private static Map<String, Object> user(ApiServer.Store store, Object userId) {
        Map<String, Object> u = new LinkedHashMap<>();
        Map<String, Object> profile = store.users.getOrDefault(userId, Collections.emptyMap());
        u.put("userId", userId);
        u.put("name", profile.get("name"));
        u.put("avatar", profile.get("avatar"));
        return u;
    }

    /** A like as the like lists give it: its id, emoji, real-moji picture, time and liker. */
    private static Map<String, Object> likeRow(ApiServer.Store store, Map<String, Object> l) {
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("likeId", l.get("likeId"));
        like.put("emojiId", l.get("emojiId"));
        like.put("realMoji", l.get("img"));
        like.put("createTime", l.get("createTime"));
        like.put("user", user(store, l.get("userId")));
        return like;
    }

    private static Map<String, Object> likes(ApiServer.Store store, Object feedId) {
        List<Object> list = new ArrayList<>();
        synchronized (store.list("likes")) {
            for (Map<String, Object> l : store.list("likes")) {
                if (!l.get("feedId").equals(feedId)) continue;
                list.add(likeRow(store, l));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", list.size());
        m.put("list", list);
        return m;
    }

    /** The part of a group of likes (at [start] in the whole list) that falls in [from, to); its title only on the page where it begins. */
    private static Map<String, Object> likeGroup(String title, List<Object> likes, int start, int from, int to) {
        int a = Math.max(0, Math.min(likes.size(), from - start));
        int b = Math.max(0, Math.min(likes.size(), to - start));
        Map<String, Object> g = new LinkedHashMap<>();
        if (a == 0 && b > 0) g.put("title", title);
        g.put("count", likes.size());
        g.put("data", likes.subList(a, b));
        g.put("remain", likes.size() - b);
        g.put("transmit", String.valueOf(to));
        return g;
    }

    private static Map<String, Object> comment(ApiServer.Store store, Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("commentId", c.get("commentId"));
        out.put("content", c.get("content"));
        out.put("createTime", c.get("createTime"));
        out.put("user", user(store, c.get("userId")));
        // Whoever may read a feed's comments may answer them (the list itself is gated by the feed).
        out.put("canReply", "1");
        if (c.get("replyUserId") != null && !c.get("replyUserId").toString().isEmpty()) out.put("replyUser", user(store, c.get("replyUserId")));
        return out;
    }

    private static Map<String, Object> comments(ApiServer.Store store, Object feedId) {
        List<Object> list = new ArrayList<>();
        synchronized (store.list("comments")) {
            for (Map<String, Object> c : store.list("comments")) if (c.get("feedId").equals(feedId)) list.add(comment(store, c));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", list.size());
        m.put("list", list);
        m.put("remain", 0);
        return m;
    }
}
