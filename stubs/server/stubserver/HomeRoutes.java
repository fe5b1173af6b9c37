// Stands in for the app server's user home area (HomeAPI, HomeSimpleAPI, MessageAPI, the home calls
// of DiagnosisAPI and IPerModeAPI): the home page with banners and headlines, the daily sign-in,
// unread flags and the app version, doctors, videos, files and their categories, library and user
// cases, meetings, exam papers, my groups, following, group invitations, the headline and news
// lists and their web pages (reading a page marks it read for the uid in its address), and the
// download of the app release the version check offers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Fail;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.Store.holds;
import static stubserver.Store.newest;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.str;
import static stubserver.StubServer.ok;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("api.php/Index/index", r -> {
            JsonObject me = st.me(r);
            String uid = str(me, "uid");
            JsonArray headline = new JsonArray();
            headlines(st, "headlines").stream().limit(5).forEach(h -> headline.add(headline(h, uid, "Headline")));
            return ok("获取成功", obj("banner", banners(st, "home"), "headline", headline,
                    "signed", Store.today().equals(str(me, "last_sign")) ? "1" : "0",
                    "unread", String.valueOf(unread(st, uid, "")), "sys_unread", String.valueOf(unread(st, uid, "0")),
                    "attention_count", str(me, "attention_count"), "be_attention_count", str(me, "be_attention_count"),
                    "points", str(me, "points"), "status", str(me, "status"), "version", version(st),
                    "user", Store.user(me)));
        });
        server.route("api.php/Index/sign", r -> {
            JsonObject me = st.me(r);
            if (Store.today().equals(str(me, "last_sign"))) {
                throw new Fail(0, "您今天已经签到过了");
            }
            int reward = st.settings().get("sign_reward").getAsInt();
            me.addProperty("points", String.valueOf(Integer.parseInt(str(me, "points")) + reward));
            me.addProperty("last_sign", Store.today());
            return ok("签到成功", obj("reward", String.valueOf(reward)));
        });
        server.route("api.php/News/getUnread", r -> {
            JsonObject me = st.me(r);
            String uid = str(me, "uid");
            boolean apply = !st.select("applies", a -> str(a, "kind").equals("friend") && str(a, "tgt_uid").equals(uid)
                    && str(a, "status").equals("0"), null).isEmpty();
            return ok("获取成功", obj("sysNewMsg", unread(st, uid, "") > 0 ? "1" : "0",
                    "postNewMsg", unread(st, uid, "1") + unread(st, uid, "2") > 0 ? "1" : "0",
                    "applyNewMsg", apply ? "1" : "0", "user", Store.user(me), "version", version(st)));
        });
        server.route("api.php/Index/getGroupUserInfo", r -> {
            st.me(r);
            return ok("获取成功", obj("user", Store.user(st.record("users", "uid", r, "tgt_uid", "用户不存在"))));
        });
        server.route("api.php/Index/doctorLists", r -> {
            String uid = str(st.me(r), "uid");
            List<JsonObject> experts = st.select("users", u -> str(u, "expert").equals("1") && !str(u, "uid").equals(uid),
                    Comparator.comparingLong(u -> Long.parseLong(str(u, "uid"))));
            return ok("获取成功", page(r, experts, u -> doctor(st, u, uid)));
        });
        server.route("api.php/Live/videoLists", r -> {
            String uid = str(st.me(r), "uid"), type = r.need("type");
            List<JsonObject> videos = st.select("videos", v -> str(v, "type").equals(type), newest("create_time", "streamId"));
            return ok("获取成功", page(r, videos, v -> video(st, v, uid)));
        });
        server.route("api.php/File/index", r -> {
            String uid = str(st.me(r), "uid"), type = r.need("type"), cate = r.opt("cate_id", "");
            List<JsonObject> files = st.select("files", f -> str(f, "type").equals(type)
                    && (cate.isEmpty() || str(f, "cate_id").equals(cate)), newest("create_time", "file_id"));
            return ok("获取成功", page(r, files, f -> obj("file_id", str(f, "file_id"), "title", str(f, "title"),
                    "pic", str(f, "pic"), "intro", str(f, "intro"),
                    "collected", st.relation("collections", "uid", uid, "file_id", str(f, "file_id")) != null ? "1" : "0")));
        });
        server.route("api.php/File/getCate", r -> {
            st.me(r);
            JsonArray lists = new JsonArray();
            for (JsonObject c : st.select("channels", c -> str(c, "kind").equals("file"), null)) {
                JsonObject section = null;
                for (JsonElement e : lists) {
                    section = str(e.getAsJsonObject(), "name").equals(str(c, "section")) ? e.getAsJsonObject() : section;
                }
                if (section == null) {
                    lists.add(section = obj("name", str(c, "section"), "sub", new JsonArray()));
                }
                int count = st.select("files", f -> str(f, "cate_id").equals(str(c, "id")), null).size();
                section.getAsJsonArray("sub").add(obj("id", str(c, "id"), "name", str(c, "name"), "pic", str(c, "pic"),
                        "count", String.valueOf(count)));
            }
            return ok("获取成功", obj("lists", lists));
        });
        server.route("api.php/Case/JCCaseList", r -> {
            String uid = str(st.me(r), "uid"), cate = r.opt("cate_id", "");
            List<JsonObject> cases = st.select("cases", c -> !str(c, "cate_id").isEmpty()
                    && (cate.isEmpty() || str(c, "cate_id").equals(cate)), newest("create_time", "case_id"));
            return ok("获取成功", page(r, cases, c -> ForumRoutes.caseItem(st, c, uid)));
        });
        server.route("api.php/Case/userCases", r -> {
            String uid = str(st.me(r), "uid"), author = r.need("uid");
            List<JsonObject> cases = st.select("cases", c -> str(c, "uid").equals(author), newest("create_time", "case_id"));
            return ok("获取成功", page(r, cases, c -> ForumRoutes.caseItem(st, c, uid)));
        });
        server.route("api.php/Meeting/index", r -> {
            st.me(r);
            JsonObject data = page(r, st.select("meetings", m -> true, newest("time", "id")),
                    m -> obj("id", str(m, "id"), "title", str(m, "title"), "pic", str(m, "pic"), "time", str(m, "time"),
                            "address", str(m, "address")));
            data.add("banner", banners(st, "meeting"));
            return ok("获取成功", data);
        });
        server.route("api.php/Exam/getPaper", r -> {
            String uid = str(st.me(r), "uid"), type = r.need("type");
            JsonArray lists = new JsonArray();
            for (JsonObject p : st.select("papers", p -> str(p, "type").equals(type),
                    Comparator.comparingLong(p -> Long.parseLong(str(p, "paper_id"))))) {
                List<JsonObject> done = st.select("exam_results", x -> str(x, "uid").equals(uid)
                        && str(x, "paper_id").equals(str(p, "paper_id")), newest("create_time", "paper_id"));
                lists.add(obj("paper_id", str(p, "paper_id"), "name", str(p, "name"), "done", done.isEmpty() ? "0" : "1",
                        "score", done.isEmpty() ? "" : str(done.get(0), "score")));
            }
            return ok("获取成功", obj("lists", lists));
        });
        server.route("api.php/Index/getMyGroups", r -> {
            String uid = str(st.me(r), "uid");
            JsonArray lists = new JsonArray();
            st.select("groups", g -> holds(g, "members", uid), null).forEach(g -> lists.add(ForumRoutes.groupData(g, uid)));
            return ok("获取成功", obj("lists", lists));
        });
        server.route("api.php/User/attention", r -> {
            JsonObject me = st.me(r), target = st.record("users", "uid", r, "tgt_uid", "用户不存在");
            if (me == target) {
                throw new Fail(0, "不能关注自己");
            }
            boolean followed = st.toggle("follows", "uid", str(me, "uid"), "tgt_uid", str(target, "uid"));
            followCounts(st, me);
            followCounts(st, target);
            return ok(followed ? "关注成功" : "已取消关注", null);
        });
        server.route("api.php/Index/invite", r -> {
            JsonObject me = st.me(r), target = st.record("users", "uid", r, "tgt_uid", "用户不存在");
            JsonObject group = st.record("groups", "group_id", r, "group_id", "该群不存在");
            String uid = str(me, "uid"), tgt = str(target, "uid"), gid = str(group, "group_id");
            if (!holds(group, "members", uid)) {
                throw new Fail(0, "您不是该群成员");
            } else if (holds(group, "members", tgt)) {
                throw new Fail(0, "该用户已在群中");
            } else if (!st.select("applies", a -> str(a, "kind").equals("invite") && str(a, "tgt_uid").equals(tgt)
                    && str(a, "group_id").equals(gid) && str(a, "status").equals("0"), null).isEmpty()) {
                throw new Fail(0, "已邀请过该用户");
            }
            apply(st, "invite", uid, tgt, gid, "邀请您加入" + str(group, "name"));
            return ok("邀请已发送", null);
        });
        for (String list : new String[]{"headlines", "news"}) {
            String area = list.equals("news") ? "News" : "Headline";
            server.route("api.php/" + area + "/index", r -> {
                String uid = str(st.me(r), "uid");
                return ok("获取成功", page(r, headlines(st, list), h -> headline(h, uid, area)));
            });
            server.page("index.php/" + area + "/detail", args -> {
                JsonObject h = st.find(list, "id", args.get("id"));
                if (h == null) {
                    return null;
                }
                String uid = args.getOrDefault("uid", "");
                if (st.find("users", "uid", uid) != null && !holds(h, "readers", uid)) {
                    if (!h.has("readers")) {
                        h.add("readers", new JsonArray());
                    }
                    h.getAsJsonArray("readers").add(uid);
                }
                return html(str(h, "title"), str(h, "create_time"), str(h, "content"));
            });
        }
    }

    /** Where the offered release is downloaded: the path of settings.android.url. */
    static String releasePath(Store st) {
        return str(st.settings().getAsJsonObject("android"), "url");
    }

    /** The offered release package: a zip of its manifest (package, version code) and release notes. */
    static byte[] release(Store st) throws IOException {
        JsonObject a = st.settings().getAsJsonObject("android");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            // Unlike a real Android package, whose AndroidManifest.xml is compiled binary XML and
            // which also carries code and a signature, this zip holds only a plain-text manifest
            // line and the release notes.
            zip.write(("<manifest package=\"com.allezo.test720.allezo\" versionCode=\"" + str(a, "version") + "\"/>").getBytes(UTF_8));
            zip.putNextEntry(new ZipEntry("assets/release-notes.txt"));
            zip.write(str(a, "content").getBytes(UTF_8));
        }
        return out.toByteArray();
    }

    /** Pinned first, then newest. */
    private static List<JsonObject> headlines(Store st, String list) {
        return st.select(list, h -> true, Comparator.comparing((JsonObject h) -> str(h, "top"))
                .thenComparing(h -> str(h, "create_time")).thenComparingLong(h -> Long.parseLong(str(h, "id"))).reversed());
    }

    /** HeadLine: read "0" until the user opened its page. */
    private static JsonObject headline(JsonObject h, String uid, String area) {
        return obj("nid", str(h, "id"), "id", str(h, "id"), "title", str(h, "title"), "create_time", str(h, "create_time"),
                "url", StubServer.BASE + "index.php/" + area + "/detail/id/" + str(h, "id"),
                "read", holds(h, "readers", uid) ? "1" : "0", "content", str(h, "content"), "top", str(h, "top"));
    }

    static String html(String title, String time, String body) {
        String t = title.replace("<", "&lt;"), b = body.replace("<", "&lt;").replace("\n", "<br>");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t
                + "</h3><p>" + time + "</p><p>" + b + "</p></body></html>";
    }

    private static JsonArray banners(Store st, String place) {
        JsonArray out = new JsonArray();
        st.select("banners", b -> str(b, "place").equals(place), Comparator.comparingInt(b -> Integer.parseInt(str(b, "sort"))))
                .forEach(b -> out.add(obj("id", str(b, "id"), "jump_type", str(b, "jump_type"), "pic", str(b, "pic"),
                        "url", str(b, "url"))));
        return out;
    }

    /** Unread messages of the user, of one kind ("" = all). */
    private static int unread(Store st, String uid, String kind) {
        return st.select("messages", m -> str(m, "uid").equals(uid) && str(m, "read").equals("0")
                && (kind.isEmpty() || str(m, "kind").equals(kind)), null).size();
    }

    /** AndroidVersion {android:{url, version, content, force}}: the release the server offers. */
    private static JsonObject version(Store st) {
        JsonObject a = st.settings().getAsJsonObject("android").deepCopy();
        a.addProperty("url", StubServer.BASE + str(a, "url"));
        return obj("android", a);
    }

    private static JsonObject doctor(Store st, JsonObject u, String uid) {
        String tgt = str(u, "uid");
        boolean invited = !st.select("applies", a -> str(a, "kind").equals("invite") && str(a, "uid").equals(uid)
                && str(a, "tgt_uid").equals(tgt) && str(a, "status").equals("0"), null).isEmpty();
        return obj("uid", tgt, "name", str(u, "name"), "header", str(u, "header"), "hospital", str(u, "hospital"),
                "title", str(u, "title"), "department", str(u, "department"), "invited", invited ? "1" : "0",
                "attentioned", st.relation("follows", "uid", uid, "tgt_uid", tgt) != null ? "1" : "0",
                "isFriend", friends(st, uid, tgt) ? "1" : "0");
    }

    static boolean friends(Store st, String a, String b) {
        return st.relation("friends", "uid", a, "tgt_uid", b) != null || st.relation("friends", "uid", b, "tgt_uid", a) != null;
    }

    /** VideoBean: the stream address only for a free video or one the user bought. */
    private static JsonObject video(Store st, JsonObject v, String uid) {
        JsonObject speaker = st.find("users", "uid", str(v, "uid"));
        boolean open = str(v, "points").equals("0") || holds(v, "buyers", uid);
        return obj("videoInfo", obj("streamId", str(v, "streamId"), "title", str(v, "title"), "background", str(v, "background"),
                        "points", str(v, "points"), "watch_num", str(v, "watch_num"), "description", str(v, "description"),
                        "streamUrl", open ? str(v, "stream_url") : ""),
                "userInfo", obj("header", str(speaker, "header"), "name", str(speaker, "name"),
                        "desc", (str(speaker, "hospital") + " " + str(speaker, "title")).trim()),
                "file_open", str(v, "file_open"));
    }

    /** The account's follow counts, from the follows list. */
    private static void followCounts(Store st, JsonObject a) {
        String uid = str(a, "uid");
        a.addProperty("attention_count", String.valueOf(st.select("follows", f -> str(f, "uid").equals(uid), null).size()));
        a.addProperty("be_attention_count", String.valueOf(st.select("follows", f -> str(f, "tgt_uid").equals(uid), null).size()));
    }

    /** A pending request: kind friend (to a user), join (to a group's owner) or invite (into a group). */
    static void apply(Store st, String kind, String from, String to, String groupId, String desc) {
        st.list("applies").add(obj("ap_id", st.nextId("applies", "ap_id"), "kind", kind, "uid", from, "tgt_uid", to,
                "group_id", groupId, "desc", desc, "status", "0", "create_time", Store.now()));
    }
}
