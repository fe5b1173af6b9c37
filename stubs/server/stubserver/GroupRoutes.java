// Stands in for the app server's consultation groups (GroupApi, DiagnosisAPI Group/add, MessageAPI
// Index/getGroupShare): my groups, creating a group with its cover, the group's details and members
// (paged by the pid cursor), the owner adding and removing members, the group notices (list, read,
// publish) and the cases shared into a group. The server keeps the chat server in line, as the real
// one does through the chat vendor's REST API: each group exists there under its hx_groupid with
// its owner and members as IM users "lruser" + uid, and each user's IM contacts are the user's
// friends (EMServerApi, the chat stand-in's server-side entry; done at start, at reset and after
// each change), and a case added to a group reaches the group's chat. It also answers the chat
// demo's profile store, Parse at /parse/ (class hxuser).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMServerApi;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.Store.holds;
import static stubserver.Store.newest;
import static stubserver.Store.obj;
import static stubserver.Store.str;
import static stubserver.StubServer.ok;

final class GroupRoutes {
    /** Page sizes the app relies on: 20 groups or notices, 50 members after the pid cursor. */
    static final int GROUP_PAGE = 20, MEMBER_PAGE = 50, DETAIL_MEMBERS = 10, BANNER_CASES = 5;

    private GroupRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("api.php/Group/myGroups", r -> {
            String uid = str(st.me(r), "uid");
            List<JsonObject> groups = st.select("groups", g -> holds(g, "members", uid), newest("create_time", "group_id"));
            return ok("获取成功", page(r, "p", groups, GROUP_PAGE, g -> obj("group_id", str(g, "group_id"), "name", str(g, "name"),
                    "desc", str(g, "desc"), "pic", str(g, "pic"), "joined", "1", "hx_groupid", str(g, "hx_groupid"))));
        });
        server.route("api.php/Group/add", r -> {
            JsonObject me = st.me(r);
            String name = r.opt("name", ""), desc = r.opt("desc", "");
            if (name.isEmpty()) {
                throw new Fail(0, "请输入群组名称");
            }
            JsonArray pic = st.saveUploads(r, "pic", "group");
            if (pic.isEmpty()) {
                throw new Fail(0, "请上传群组封面");
            }
            String id = st.nextId("groups", "group_id");
            JsonArray members = new JsonArray();
            members.add(str(me, "uid"));
            JsonObject g = obj("group_id", id, "name", name, "desc", desc, "pic", pic.get(0).getAsString(), "public", "0",
                    "province", str(me, "province"), "owner", str(me, "uid"), "hx_groupid", "hxg-" + (1000 + Long.parseLong(id)),
                    "members", members, "create_time", Store.now());
            st.list("groups").add(g);
            im(g);
            return ok("创建成功", null);
        });
        server.route("api.php/Group/detail", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject g = member(st, st.record("groups", "group_id", r, "group_id", "该群不存在"), uid);
            JsonArray members = new JsonArray();
            List<String> all = ordered(g);
            all.stream().limit(DETAIL_MEMBERS).forEach(m -> members.add(member(st, g, all, m)));
            return ok("获取成功", obj("members", members, "member_count", String.valueOf(all.size()),
                    "new_notice", unreadNotices(st, g, uid) > 0 ? "1" : "0"));
        });
        server.route("api.php/Group/users", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject g = member(st, st.record("groups", "hx_groupid", r, "hx_groupid", "该群不存在"), uid);
            int after = number(r.opt("p", "0"));
            List<String> all = ordered(g);
            JsonArray lists = new JsonArray();
            all.stream().filter(m -> all.indexOf(m) + 1 > after).limit(MEMBER_PAGE).forEach(m -> lists.add(member(st, g, all, m)));
            return ok("获取成功", obj("lists", lists));
        });
        server.route("api.php/Group/addUsers", r -> {
            JsonObject g = owned(st, r, "只有群主可以添加成员");
            List<String> users = users(r);
            for (String u : users) {
                if (st.find("users", "uid", u) == null) {
                    throw new Fail(0, "用户不存在");
                }
            }
            users.stream().filter(u -> !holds(g, "members", u)).distinct().forEach(u -> g.getAsJsonArray("members").add(u));
            im(g);
            return ok("添加成功", null);
        });
        server.route("api.php/Group/delUsers", r -> {
            JsonObject g = owned(st, r, "只有群主可以删除成员");
            List<String> users = users(r);
            if (users.contains(str(g, "owner"))) {
                throw new Fail(0, "不能删除群主");
            }
            JsonArray kept = new JsonArray();
            g.getAsJsonArray("members").forEach(m -> {
                if (!users.contains(m.getAsString())) {
                    kept.add(m);
                }
            });
            g.add("members", kept);
            im(g);
            return ok("删除成功", null);
        });
        server.route("api.php/Group/noticeList", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject g = member(st, st.record("groups", "group_id", r, "group_id", "该群不存在"), uid);
            List<JsonObject> notices = st.select("group_notices", n -> str(n, "group_id").equals(str(g, "group_id")),
                    Comparator.comparing((JsonObject n) -> str(n, "top")).reversed().thenComparing(newest("create_time", "id")));
            return ok("获取成功", page(r, "p", notices, GROUP_PAGE, n -> obj("nid", str(n, "id"), "id", str(n, "id"),
                    "title", str(n, "title"), "content", str(n, "content"), "create_time", str(n, "create_time"),
                    "top", str(n, "top"), "read", holds(n, "readers", uid) ? "1" : "0")));
        });
        server.route("api.php/Group/checkNotice", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject n = st.record("group_notices", "id", r, "notice_id", "公告不存在");
            member(st, st.find("groups", "group_id", str(n, "group_id")), uid);
            if (!holds(n, "readers", uid)) {
                n.getAsJsonArray("readers").add(uid);
            }
            return ok("已读", null);
        });
        server.route("api.php/Group/addNotice", r -> {
            JsonObject g = owned(st, r, "只有群主可以发布公告");
            String title = r.opt("title", ""), content = r.opt("content", "");
            if (title.isEmpty()) {
                throw new Fail(0, "请完善标题");
            } else if (content.isEmpty()) {
                throw new Fail(0, "请完善内容");
            }
            JsonArray readers = new JsonArray();
            readers.add(str(g, "owner")); // the author has read his own notice
            st.list("group_notices").add(obj("id", st.nextId("group_notices", "id"), "group_id", str(g, "group_id"),
                    "uid", str(g, "owner"), "title", title, "content", content, "top", r.opt("top", "0").equals("1") ? "1" : "0",
                    "readers", readers, "create_time", Store.now()));
            return ok("发布成功", null);
        });
        server.route("api.php/Index/getGroupShare", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject g = member(st, st.record("groups", "group_id", r, "group_id", "该群不存在"), uid);
            JsonArray lists = new JsonArray();
            st.select("cases", c -> str(c, "group_id").equals(str(g, "group_id")), newest("create_time", "case_id")).stream()
                    .limit(BANNER_CASES).forEach(c -> {
                        JsonObject author = st.find("users", "uid", str(c, "uid"));
                        lists.add(obj("uid", str(c, "uid"), "case_id", str(c, "case_id"), "num", str(c, "num"),
                                "header", str(author, "header"), "name", str(author, "name"), "create_time", str(c, "create_time"),
                                "desc", str(c, "desc"), "diagnosis", str(c, "diagnosis")));
                    });
            return ok("获取成功", obj("lists", lists, "new_notice", unreadNotices(st, g, uid)));
        });
        sync(st);
    }

    // ---- the chat server, kept in line ----

    /** The IM user name of an app user. */
    static String hx(String uid) {
        return "lruser" + uid;
    }

    /** Puts the group on the chat server as it is here. */
    static void im(JsonObject g) {
        List<String> members = new ArrayList<>();
        g.getAsJsonArray("members").forEach(m -> members.add(hx(m.getAsString())));
        EMServerApi.putGroup(str(g, "hx_groupid"), str(g, "name"), str(g, "desc"), hx(str(g, "owner")), members);
    }

    /**
     * A case added to a group is sent to the group's other members from its author, as a file
     * message carrying the case (its id, diagnosis, link) and the group (name, id, picture).
     */
    static void shareCase(JsonObject g, JsonObject c) {
        String pic = str(c.getAsJsonArray("imgs").get(0).getAsJsonObject(), "pic");
        Map<String, String> attributes = new HashMap<>();
        attributes.put("case_id", str(c, "case_id"));
        attributes.put("desc", str(c, "diagnosis"));
        attributes.put("name", str(g, "name"));
        attributes.put("groupID", str(g, "group_id"));
        attributes.put("pic", StubServer.BASE + str(g, "pic"));
        attributes.put("case_URL", StubServer.BASE + "index.php/Case/share/id/" + str(c, "case_id") + "/type/0");
        EMServerApi.sendGroupFile(hx(str(c, "uid")), str(g, "hx_groupid"), pic.substring(pic.lastIndexOf('/') + 1),
                StubServer.BASE + pic, attributes);
    }

    /** The chat server's groups and contacts as data.json has them now, and no messages (server start and reset). */
    static void sync(Store st) {
        EMServerApi.clearMessages();
        List<String> ids = new ArrayList<>();
        for (JsonObject g : st.select("groups", g -> true, null)) {
            im(g);
            ids.add(str(g, "hx_groupid").toLowerCase());
        }
        EMServerApi.groupIds().stream().filter(id -> id.startsWith("hxg-") && !ids.contains(id)).forEach(EMServerApi::removeGroup);
        st.select("users", u -> true, null).forEach(u -> contacts(st, str(u, "uid")));
    }

    /** Puts the user's friends on the chat server as the user's contacts. */
    static void contacts(Store st, String uid) {
        List<String> friends = new ArrayList<>();
        st.select("friends", f -> str(f, "uid").equals(uid) || str(f, "tgt_uid").equals(uid), null)
                .forEach(f -> friends.add(hx(str(f, "uid").equals(uid) ? str(f, "tgt_uid") : str(f, "uid"))));
        EMServerApi.putContacts(hx(uid), friends);
    }

    // ---- helpers ----

    /** The group when the user is in it, else the failure the app shows. */
    private static JsonObject member(Store st, JsonObject g, String uid) {
        if (g == null) {
            throw new Fail(0, "该群不存在");
        } else if (!holds(g, "members", uid)) {
            throw new Fail(0, "您不是该群成员");
        }
        return g;
    }

    /** The group of the request's group_id when the user is its owner. */
    private static JsonObject owned(Store st, Request r, String refused) {
        String uid = str(st.me(r), "uid");
        JsonObject g = member(st, st.record("groups", "group_id", r, "group_id", "该群不存在"), uid);
        if (!str(g, "owner").equals(uid)) {
            throw new Fail(0, refused);
        }
        return g;
    }

    /** The owner first, then the other members in the order they joined. */
    private static List<String> ordered(JsonObject g) {
        List<String> all = new ArrayList<>();
        all.add(str(g, "owner"));
        g.getAsJsonArray("members").forEach(m -> {
            if (!all.contains(m.getAsString())) {
                all.add(m.getAsString());
            }
        });
        return all;
    }

    /** GoupMember: pid is the member's place in the group (the paging cursor), owner "1" for the owner. */
    private static JsonObject member(Store st, JsonObject g, List<String> all, String uid) {
        JsonObject u = st.find("users", "uid", uid);
        return obj("pid", all.indexOf(uid) + 1, "uid", uid, "name", str(u, "name"), "header", str(u, "header"),
                "phone", str(u, "phone"), "hx_id", hx(uid), "owner", str(g, "owner").equals(uid) ? "1" : "0");
    }

    /** The uids of the request's users, sent as a list's text: "[3, 4]". */
    private static List<String> users(Request r) {
        List<String> out = new ArrayList<>();
        for (String u : r.need("users").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!u.isEmpty()) {
                out.add(u);
            }
        }
        if (out.isEmpty()) {
            throw new Fail(0, "请选择成员");
        }
        return out;
    }

    private static int unreadNotices(Store st, JsonObject g, String uid) {
        return st.select("group_notices", n -> str(n, "group_id").equals(str(g, "group_id")) && !holds(n, "readers", uid), null).size();
    }

    private static int number(String text) {
        try {
            return Math.max(0, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Page p (from 1) of size items as BaseList {"lists":[...]}. */
    private static JsonObject page(Request r, String key, List<JsonObject> items, int size, Function<JsonObject, JsonObject> view) {
        int p = Math.max(1, number(r.opt(key, "1")));
        JsonArray lists = new JsonArray();
        items.stream().skip((long) (p - 1) * size).limit(size).forEach(i -> lists.add(view.apply(i)));
        return obj("lists", lists);
    }

    // ---- Parse (the chat demo's user profiles, class hxuser) ----

    /** A Parse REST reply: HTTP status and JSON body. */
    record ParseReply(int status, String json) {
    }

    /**
     * A query of class hxuser (GET classes/hxuser?where=...&limit=n, or as the Android SDK sends it:
     * POST with {"_method":"GET","where":"...","limit":"n"}) and a new object (POST classes/hxuser).
     */
    static ParseReply parse(Store st, String method, String path, String query, byte[] body) {
        if (!path.equals("classes/hxuser")) {
            return new ParseReply(404, obj("code", 119, "error", "unknown class or path: " + path).toString());
        }
        String text = new String(body, UTF_8).trim();
        JsonObject o = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        Map<String, String> args = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    args.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
        }
        if (method.equals("POST") && !str(o, "_method").equals("GET")) {
            String now = isoNow(), n = st.nextId("hxusers", "n");
            o.addProperty("objectId", "hxuser" + n);
            o.addProperty("n", n);
            o.addProperty("createdAt", now);
            o.addProperty("updatedAt", now);
            st.list("hxusers").add(o);
            return new ParseReply(201, obj("objectId", str(o, "objectId"), "createdAt", now).toString());
        }
        o.entrySet().forEach(e -> args.put(e.getKey(), str(o, e.getKey())));
        JsonObject where = args.containsKey("where") ? JsonParser.parseString(args.get("where")).getAsJsonObject() : new JsonObject();
        Predicate<JsonObject> match = h -> where.entrySet().stream().allMatch(e -> matches(h.get(e.getKey()), e.getValue()));
        JsonArray results = new JsonArray();
        st.select("hxusers", match, null).stream().limit(args.containsKey("limit") ? number(args.get("limit")) : 100)
                .forEach(h -> {
                    JsonObject copy = h.deepCopy();
                    copy.remove("n");
                    results.add(copy);
                });
        return new ParseReply(200, obj("results", results).toString());
    }

    /** A where condition: a value to equal, or {"$in": [...]}. */
    private static boolean matches(JsonElement value, JsonElement condition) {
        if (condition.isJsonObject() && condition.getAsJsonObject().has("$in")) {
            return value != null && condition.getAsJsonObject().getAsJsonArray("$in").contains(value);
        }
        return condition.equals(value);
    }

    private static String isoNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
