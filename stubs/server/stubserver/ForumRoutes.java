// Stands in for the app server's forum and diagnosis area (ForumAPI, CaseAPI on api.php, the group
// calls of DiagnosisAPI, the collection and apply calls of IPerModeAPI, User/addFrd): posts, diagnosis
// groups and their cases, details, comments with pictures and voice, replies, praise, collections,
// deleting, reporting and sharing (the share address is a web page of the case), publishing posts
// and cases, applications to groups and friend requests. A comment or reply tells the owner of what
// it answers through a message (read by News/getUnread).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import static stubserver.Store.holds;
import static stubserver.Store.newest;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.str;
import static stubserver.StubServer.ok;

final class ForumRoutes {
    /** The list each id field names. */
    private static final Map<String, String> LISTS = Map.of("case_id", "cases", "post_id", "posts", "file_id", "files");

    private ForumRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("api.php/Post/index", r -> {
            String uid = str(st.me(r), "uid"), type = r.opt("type", "1");
            List<JsonObject> posts = st.select("posts", p -> !type.equals("3")
                    || st.relation("follows", "uid", uid, "tgt_uid", str(p, "uid")) != null, newest("create_time", "post_id"));
            if (type.equals("2")) {
                posts.sort(Comparator.comparingInt((JsonObject p) -> Integer.parseInt(str(p, "click_count"))).reversed());
            }
            return ok("获取成功", page(r, posts, p -> forumItem(st, p, uid)));
        });
        server.route("api.php/Group/index", r -> {
            String uid = str(st.me(r), "uid"), province = r.opt("province", "");
            JsonArray open = new JsonArray(), mine = new JsonArray();
            for (JsonObject g : st.select("groups", g -> true, Comparator.comparingLong(g -> Long.parseLong(str(g, "group_id"))))) {
                if (str(g, "public").equals("1") && (province.isEmpty() || str(g, "province").isEmpty() || str(g, "province").equals(province))) {
                    open.add(groupData(g, uid));
                } else if (!str(g, "public").equals("1") && holds(g, "members", uid)) {
                    mine.add(groupData(g, uid));
                }
            }
            return ok("获取成功", obj("public_group", open, "my_group", mine));
        });
        server.route("api.php/Group/join", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject g = st.record("groups", "group_id", r, "group_id", "该群不存在");
            if (!str(g, "public").equals("1")) {
                throw new Fail(0, "该群需申请加入");
            } else if (holds(g, "members", uid)) {
                throw new Fail(0, "您已加入该群");
            }
            g.getAsJsonArray("members").add(uid);
            GroupRoutes.im(g);
            return ok("加入成功", null);
        });
        server.route("api.php/Case/lists", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject g = st.record("groups", "group_id", r, "group_id", "该群不存在");
            if (!str(g, "public").equals("1") && !holds(g, "members", uid)) {
                throw new Fail(0, "您还不是该群成员");
            }
            List<JsonObject> cases = st.select("cases", c -> str(c, "group_id").equals(str(g, "group_id")), newest("create_time", "case_id"));
            return ok("获取成功", page(r, cases, c -> caseItem(st, c, uid)));
        });
        server.route("api.php/Post/detail", r -> ok("获取成功", obj("info", detail(st, r, "post_id"))));
        server.route("api.php/Case/detail", r -> ok("获取成功", obj("info", detail(st, r, "case_id"))));
        server.route("api.php/Case/commentList", r -> {
            String uid = str(st.me(r), "uid"), key = r.need("type").equals("1") ? "case_id" : "post_id";
            if (st.find(LISTS.get(key), key, r.need("id")) == null) {
                throw new Fail(0, "内容不存在或已删除");
            }
            return ok("获取成功", page(r, comments(st, key, r.need("id"), r.opt("sort", "1")), c -> comment(st, c, uid)));
        });
        server.route("api.php/Case/Comment", r -> {
            JsonObject me = st.me(r);
            String[] t = target(st, r, "case_id", "post_id");
            String content = r.opt("content", "");
            boolean voice = r.uploads.stream().anyMatch(u -> "voice".equals(u.field()));
            if (content.isEmpty() && !voice) {
                throw new Fail(0, "语音和文字，您必须要完善一样才行");
            }
            JsonArray voicePath = st.saveUploads(r, "voice", "voice");
            st.list("comments").add(obj("comment_id", st.nextId("comments", "comment_id"), "uid", str(me, "uid"),
                    "type", t[0].equals("case_id") ? "1" : "2", "target", t[1], "content", content,
                    "imgs", st.saveUploads(r, "pic[", "comment"), "voice", voicePath.isEmpty() ? "" : voicePath.get(0).getAsString(),
                    "len", voicePath.isEmpty() ? "0" : r.opt("len", "0"), "praises", new JsonArray(), "create_time", Store.now()));
            notify(st, str(st.find(LISTS.get(t[0]), t[0], t[1]), "uid"), me, t[0], t[1], content.isEmpty() ? "[语音]" : content);
            return ok("评论成功", null);
        });
        server.route("api.php/Case/Reply", r -> {
            JsonObject me = st.me(r), c = st.record("comments", "comment_id", r, "comment_id", "评论不存在或已删除");
            String content = r.opt("content", "");
            if (content.isEmpty()) {
                throw new Fail(0, "请添加回复内容");
            }
            st.list("replies").add(obj("reply_id", st.nextId("replies", "reply_id"), "comment_id", str(c, "comment_id"),
                    "uid", str(me, "uid"), "content", content, "create_time", Store.now()));
            notify(st, str(c, "uid"), me, str(c, "type").equals("1") ? "case_id" : "post_id", str(c, "target"), content);
            return ok("回复成功", null);
        });
        server.route("api.php/Post/getReply", r -> {
            st.me(r);
            JsonObject c = st.record("comments", "comment_id", r, "comment_id", "评论不存在或已删除");
            return ok("获取成功", page(r, replies(st, str(c, "comment_id")), x -> reply(st, x)));
        });
        server.route("api.php/Post/praise", r -> {
            String uid = str(st.me(r), "uid");
            JsonArray praises = st.record("comments", "comment_id", r, "comment_id", "评论不存在或已删除").getAsJsonArray("praises");
            boolean undo = praises.remove(new JsonPrimitive(uid));
            if (!undo) {
                praises.add(uid);
            }
            return ok(undo ? "已取消点赞" : "点赞成功", null);
        });
        server.route("api.php/Post/collect", r -> {
            String uid = str(st.me(r), "uid");
            String[] t = target(st, r, "case_id", "post_id", "file_id");
            return ok(st.toggle("collections", "uid", uid, t[0], t[1]) ? "收藏成功" : "取消收藏成功", null);
        });
        server.route("api.php/User/delCollection", r -> {
            String uid = str(st.me(r), "uid");
            String[] t = target(st, r, "case_id", "post_id", "file_id");
            JsonObject c = st.relation("collections", "uid", uid, t[0], t[1]);
            if (c == null) {
                throw new Fail(0, "您还没有收藏");
            }
            st.list("collections").remove(c);
            return ok("已取消收藏", null);
        });
        for (String key : new String[]{"case_id", "post_id"}) {
            server.route("api.php/" + (key.equals("case_id") ? "Case" : "Post") + "/delete", r -> {
                String uid = str(st.me(r), "uid");
                JsonObject o = st.record(LISTS.get(key), key, r, key, "内容不存在或已删除");
                if (!str(o, "uid").equals(uid)) {
                    throw new Fail(0, "只能删除自己发布的内容");
                }
                st.list(LISTS.get(key)).remove(o);
                for (JsonObject c : st.select("comments", c -> str(c, "type").equals(key.equals("case_id") ? "1" : "2")
                        && str(c, "target").equals(str(o, key)), null)) {
                    st.list("comments").remove(c);
                    st.select("replies", x -> str(x, "comment_id").equals(str(c, "comment_id")), null).forEach(st.list("replies")::remove);
                }
                st.select("collections", c -> str(c, key).equals(str(o, key)), null).forEach(st.list("collections")::remove);
                return ok("删除成功", null);
            });
        }
        server.route("api.php/Case/report", r -> {
            String uid = str(st.me(r), "uid");
            String[] t = target(st, r, "case_id", "post_id");
            st.list("reports").add(obj("report_id", st.nextId("reports", "report_id"), "uid", uid, t[0], t[1],
                    "content", r.opt("content", ""), "create_time", Store.now()));
            return ok("举报成功，我们会尽快处理", null);
        });
        server.route("api.php/Case/share", r -> {
            st.me(r);
            JsonObject c = st.record("cases", "case_id", r, "case_id", "病例不存在或已删除");
            return ok("获取成功", obj("url", StubServer.BASE + "index.php/Case/share/id/" + str(c, "case_id") + "/type/" + r.opt("type", "0")));
        });
        server.page("index.php/Case/share", args -> {
            JsonObject c = st.find("cases", "case_id", args.get("id"));
            if (c == null) {
                return null;
            }
            StringBuilder body = new StringBuilder(str(c, "diagnosis") + "\n" + str(c, "desc"));
            c.getAsJsonArray("imgs").forEach(i -> body.append("\n").append(StubServer.BASE).append(str(i.getAsJsonObject(), "pic")));
            return HomeRoutes.html("病例 " + str(c, "num"), str(c, "create_time"), body.toString());
        });
        server.route("api.php/Post/add", r -> {
            String uid = str(st.me(r), "uid"), title = r.need("title"), content = r.need("content");
            st.list("posts").add(obj("post_id", st.nextId("posts", "post_id"), "uid", uid, "title", title, "content", content,
                    "imgs", st.saveUploads(r, "pic[", "post"), "click_count", "0", "create_time", Store.now()));
            return ok("发布成功", null);
        });
        server.route("api.php/Case/add", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject g = st.record("groups", "group_id", r, "group_id", "该群不存在");
            if (!holds(g, "members", uid)) {
                throw new Fail(0, "您还不是该群成员");
            }
            JsonArray pics = st.saveUploads(r, "pic[", "case"), cuts = st.saveUploads(r, "cut[", "case"), imgs = new JsonArray();
            if (pics.isEmpty()) {
                throw new Fail(0, "请上传心电图");
            }
            for (int i = 0; i < pics.size(); i++) {
                String pic = pics.get(i).getAsString();
                imgs.add(obj("pic", pic, "cut_pic", i < cuts.size() ? cuts.get(i).getAsString() : pic, "thumb_pic", pic));
            }
            String id = st.nextId("cases", "case_id");
            JsonObject c = obj("case_id", id, "uid", uid, "group_id", str(g, "group_id"), "cate_id", "",
                    "num", r.opt("num", ""), "patient_name", r.opt("patient_name", ""), "sex", r.opt("sex", ""), "age", r.opt("age", ""),
                    "diagnosis", r.need("diagnosis"), "desc", r.opt("desc", ""), "imgs", imgs, "click_count", "0", "create_time", Store.now());
            st.list("cases").add(c);
            GroupRoutes.shareCase(g, c);
            return ok("上传成功", obj("case_id", id, "thumb_pic", pics.get(0).getAsString()));
        });
        server.route("api.php/Index/apply", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject g = st.record("groups", "group_id", r, "group_id", "该群不存在");
            String gid = str(g, "group_id");
            if (holds(g, "members", uid)) {
                throw new Fail(0, "您已是该群成员");
            } else if (!st.select("applies", a -> str(a, "kind").equals("join") && str(a, "uid").equals(uid)
                    && str(a, "group_id").equals(gid) && str(a, "status").equals("0"), null).isEmpty()) {
                throw new Fail(0, "已申请，请等待群主审核");
            }
            HomeRoutes.apply(st, "join", uid, str(g, "owner"), gid, "申请加入" + str(g, "name"));
            return ok("申请已发送", null);
        });
        server.route("api.php/User/addFrd", r -> {
            JsonObject me = st.me(r), target = st.record("users", "uid", r, "tgt_uid", "用户不存在");
            String uid = str(me, "uid"), tgt = str(target, "uid");
            if (uid.equals(tgt)) {
                throw new Fail(0, "不能添加自己为好友");
            } else if (HomeRoutes.friends(st, uid, tgt)) {
                throw new Fail(0, "你们已经是好友了");
            } else if (!st.select("applies", a -> str(a, "kind").equals("friend") && str(a, "uid").equals(uid)
                    && str(a, "tgt_uid").equals(tgt) && str(a, "status").equals("0"), null).isEmpty()) {
                throw new Fail(0, "已发送过好友申请，请等待对方验证");
            }
            HomeRoutes.apply(st, "friend", uid, tgt, "", r.opt("remarks", ""));
            return ok("申请已发送", null);
        });
    }

    /** The case, post (or file) a request names by the first of keys it holds: {key, id}. */
    private static String[] target(Store st, Request r, String... keys) {
        for (String k : keys) {
            String id = r.opt(k, "");
            if (!id.isEmpty()) {
                if (st.find(LISTS.get(k), k, id) == null) {
                    throw new Fail(0, "内容不存在或已删除");
                }
                return new String[]{k, id};
            }
        }
        throw new Fail(0, "缺少参数" + keys[0]);
    }

    /** A message to the owner of a case or post (kind 1 case, 2 post) about an answer from someone else. */
    private static void notify(Store st, String owner, JsonObject from, String key, String id, String content) {
        if (!owner.equals(str(from, "uid")) && st.find("users", "uid", owner) != null) {
            st.list("messages").add(obj("mid", st.nextId("messages", "mid"), "uid", owner, "kind", key.equals("case_id") ? "1" : "2",
                    "jump_id", id, "from_uid", str(from, "uid"), "content", content, "create_time", Store.now(), "read", "0"));
        }
    }

    /** DetailInfoBean of a case or post (one more reading), with page p of its newest comments. */
    private static JsonObject detail(Store st, Request r, String key) {
        String uid = str(st.me(r), "uid");
        JsonObject o = st.record(LISTS.get(key), key, r, key, key.equals("case_id") ? "病例不存在或已删除" : "帖子不存在或已删除");
        o.addProperty("click_count", String.valueOf(Integer.parseInt(str(o, "click_count")) + 1));
        JsonObject author = st.find("users", "uid", str(o, "uid"));
        String id = str(o, key);
        JsonObject d = obj("uid", str(o, "uid"), "name", str(author, "name"), "header", str(author, "header"), key, id,
                "create_time", str(o, "create_time"), "click_count", str(o, "click_count"),
                "comment_count", String.valueOf(comments(st, key, id, "1").size()),
                "collected", st.relation("collections", "uid", uid, key, id) != null ? 1 : 0,
                "comment", page(r, comments(st, key, id, "1"), c -> comment(st, c, uid)).get("lists"));
        if (key.equals("case_id")) {
            JsonObject g = st.find("groups", "group_id", str(o, "group_id"));
            for (String k : new String[]{"num", "sex", "age", "diagnosis", "desc", "patient_name", "group_id"}) {
                d.addProperty(k, str(o, k));
            }
            d.add("imgs", o.get("imgs"));
            d.addProperty("hx_groupid", str(g, "hx_groupid"));
            d.addProperty("gPic", str(g, "pic"));
            d.addProperty("gName", str(g, "name"));
        } else {
            d.addProperty("title", str(o, "title"));
            d.addProperty("content", str(o, "content"));
            d.add("imgs", imgs(o));
        }
        return d;
    }

    /** A post's picture paths as Imgs {pic, cut_pic, thumb_pic}. */
    private static JsonArray imgs(JsonObject post) {
        JsonArray out = new JsonArray();
        post.getAsJsonArray("imgs").forEach(p -> out.add(obj("pic", p, "cut_pic", p, "thumb_pic", p)));
        return out;
    }

    /** The comments of a case or post: sort 1 newest first, 2 most praised first. */
    private static List<JsonObject> comments(Store st, String key, String id, String sort) {
        String type = key.equals("case_id") ? "1" : "2";
        List<JsonObject> out = st.select("comments", c -> str(c, "type").equals(type) && str(c, "target").equals(id),
                newest("create_time", "comment_id"));
        if (sort.equals("2")) {
            out.sort(Comparator.comparingInt((JsonObject c) -> c.getAsJsonArray("praises").size()).reversed());
        }
        return out;
    }

    private static List<JsonObject> replies(Store st, String commentId) {
        return st.select("replies", x -> str(x, "comment_id").equals(commentId),
                Comparator.comparing((JsonObject x) -> str(x, "create_time")).thenComparingLong(x -> Long.parseLong(str(x, "reply_id"))));
    }

    private static JsonObject reply(Store st, JsonObject x) {
        JsonObject author = st.find("users", "uid", str(x, "uid"));
        return obj("content", str(x, "content"), "create_time", str(x, "create_time"), "header", str(author, "header"),
                "name", str(author, "name"));
    }

    /** Comment: its first two replies inline, the rest counted in left_reply_count. */
    private static JsonObject comment(Store st, JsonObject c, String uid) {
        JsonObject author = st.find("users", "uid", str(c, "uid"));
        List<JsonObject> replies = replies(st, str(c, "comment_id"));
        JsonArray first = new JsonArray();
        replies.stream().limit(2).forEach(x -> first.add(reply(st, x)));
        return obj("uid", str(c, "uid"), "comment_id", str(c, "comment_id"), "content", str(c, "content"),
                "create_time", str(c, "create_time"), "header", str(author, "header"), "name", str(author, "name"),
                "praised", holds(c, "praises", uid) ? "1" : "0", "praise_count", String.valueOf(c.getAsJsonArray("praises").size()),
                "len", str(c, "len"), "voice", str(c, "voice"), "reply_count", String.valueOf(replies.size()),
                "left_reply_count", String.valueOf(Math.max(0, replies.size() - 2)), "imgs", c.get("imgs"), "reply", first);
    }

    /** ForumBean: img is the first picture or "". */
    static JsonObject forumItem(Store st, JsonObject p, String uid) {
        JsonObject author = st.find("users", "uid", str(p, "uid"));
        JsonArray imgs = p.getAsJsonArray("imgs");
        return obj("post_id", str(p, "post_id"), "uid", str(p, "uid"), "title", str(p, "title"), "content", str(p, "content"),
                "create_time", str(p, "create_time"), "header", str(author, "header"), "name", str(author, "name"),
                "click_count", str(p, "click_count"), "comment_count", String.valueOf(comments(st, "post_id", str(p, "post_id"), "1").size()),
                "img", imgs.isEmpty() ? "" : imgs.get(0).getAsString(),
                "isAttention", st.relation("follows", "uid", uid, "tgt_uid", str(p, "uid")) != null ? "1" : "0");
    }

    /** CaseListBean: imgs are the thumbnails; owner "1" when the user posted it. */
    static JsonObject caseItem(Store st, JsonObject c, String uid) {
        JsonObject author = st.find("users", "uid", str(c, "uid"));
        JsonArray thumbs = new JsonArray();
        c.getAsJsonArray("imgs").forEach(i -> thumbs.add(str(i.getAsJsonObject(), "thumb_pic")));
        return obj("uid", str(c, "uid"), "case_id", str(c, "case_id"), "desc", str(c, "desc"), "diagnosis", str(c, "diagnosis"),
                "header", str(author, "header"), "name", str(author, "name"), "owner", str(c, "uid").equals(uid) ? "1" : "0",
                "comment_count", String.valueOf(comments(st, "case_id", str(c, "case_id"), "1").size()),
                "create_time", str(c, "create_time"), "imgs", thumbs);
    }

    /** GroupData: group_id as a number, joined "1" for a member, num the member count. */
    static JsonObject groupData(JsonObject g, String uid) {
        return obj("group_id", Long.parseLong(str(g, "group_id")), "pic", str(g, "pic"), "name", str(g, "name"),
                "desc", str(g, "desc"), "joined", holds(g, "members", uid) ? "1" : "0",
                "num", String.valueOf(g.getAsJsonArray("members").size()), "hx_groupid", str(g, "hx_groupid"));
    }
}
