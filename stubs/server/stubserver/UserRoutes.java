// Stands in for the app server's "me" area (User/edit, User/feedback, User/newApply, News/msgList,
// News/reply, User/docAuth) and the SaaS server's doctor certification (org.php YWQ/doctorAuth):
// editing one's profile fields and avatar, feedback, the friend requests one received, the system
// messages about one's cases, posts and lectures (read once listed) with their reply threads (the
// one answered gets the reply as a message), and the two certification requests kept for review.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import stubserver.StubServer.Fail;

import static stubserver.Store.newest;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.str;
import static stubserver.StubServer.ok;

final class UserRoutes {
    /** The account field each User/edit type 2-8 changes. */
    private static final String[] EDIT_FIELDS = {null, null, "name", "phone", "title", "hospital", "department", "intro", "province"};
    /** What a message of each kind points to: {list, id field, title field}. */
    private static final Map<String, String[]> TARGETS = Map.of("1", new String[]{"cases", "case_id", "diagnosis"},
            "2", new String[]{"posts", "post_id", "title"}, "3", new String[]{"course_videos", "cl_id", "title"},
            "4", new String[]{"lectures", "lec_id", "title"});
    /** Friend requests and messages come 20 to a page (the app asks for more after a full page). */
    private static final int LONG_PAGE = 20;

    private UserRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("api.php/User/edit", r -> {
            JsonObject me = st.me(r);
            String type = r.need("type");
            if (type.equals("1")) {
                JsonArray pics = st.saveUploads(r, "pic", "header");
                if (pics.isEmpty()) {
                    throw new Fail(0, "请选择头像");
                }
                me.add("header", pics.get(0));
                return ok("修改成功", obj("header", pics.get(0)));
            }
            int t = type.matches("[2-8]") ? Integer.parseInt(type) : 0;
            String content = r.need("content");
            JsonObject holder = t == 3 ? st.find("users", "phone", content) : null;
            if (t == 0) {
                throw new Fail(0, "修改类型错误");
            } else if (t == 3 && !content.matches("1\\d{10}")) {
                throw new Fail(0, "请输入正确的手机号");
            } else if (holder != null && holder != me) {
                throw new Fail(0, "该手机号已被使用");
            }
            me.addProperty(EDIT_FIELDS[t], content);
            if (t == 7) {
                me.addProperty("brief", content);
            }
            return ok("修改成功", null);
        });
        server.route("api.php/User/feedback", r -> {
            JsonObject me = st.me(r);
            st.list("feedbacks").add(obj("id", st.nextId("feedbacks", "id"), "uid", str(me, "uid"), "content", r.need("content"),
                    "create_time", Store.now()));
            return ok("提交成功", null);
        });
        server.route("api.php/User/newApply", r -> {
            String uid = str(st.me(r), "uid");
            return ok("获取成功", page(r, st.select("applies", a -> str(a, "kind").equals("friend") && str(a, "tgt_uid").equals(uid),
                    newest("create_time", "ap_id")), LONG_PAGE, a -> obj("ap_id", str(a, "ap_id"), "desc", str(a, "desc"),
                    "status", str(a, "status"), "user", person(st, str(a, "uid"), "hospital", "department", "intro", "title"))));
        });
        server.route("api.php/News/msgList", r -> {
            String uid = str(st.me(r), "uid");
            return ok("获取成功", page(r, st.select("messages", m -> str(m, "uid").equals(uid), newest("create_time", "mid")),
                    LONG_PAGE, m -> {
                        m.addProperty("read", "1");
                        return message(st, m);
                    }));
        });
        server.route("api.php/News/reply", r -> {
            JsonObject me = st.me(r), m = st.record("messages", "mid", r, "mid", "消息不存在或已删除");
            String uid = str(me, "uid"), to = str(m, "from_uid"), content = r.need("content");
            if (!str(m, "uid").equals(uid) || st.find("users", "uid", to) == null) {
                throw new Fail(0, "消息不存在或已删除");
            }
            if (!m.has("replies")) {
                m.add("replies", new JsonArray());
            }
            m.getAsJsonArray("replies").add(obj("uid", uid, "tgt_uid", to, "content", content, "create_time", Store.now()));
            st.list("messages").add(obj("mid", st.nextId("messages", "mid"), "uid", to, "kind", str(m, "kind"),
                    "jump_id", str(m, "jump_id"), "from_uid", uid, "content", content, "create_time", Store.now(), "read", "0"));
            return ok("回复成功", null);
        });
        server.route("api.php/User/docAuth", r -> {
            JsonObject me = st.me(r);
            String uid = str(me, "uid");
            if (str(me, "status").equals("2")) {
                throw new Fail(0, "您已通过认证");
            } else if (!st.select("doc_auths", a -> str(a, "uid").equals(uid) && str(a, "state").equals("0"), null).isEmpty()) {
                throw new Fail(0, "认证资料已提交，请耐心等待审核");
            }
            st.list("doc_auths").add(obj("uid", uid, "name", r.need("name"), "hospital", r.need("hospital"),
                    "department", r.need("department"), "title", r.need("title"), "cert_no", r.need("cert_no"), "state", "0",
                    "create_time", Store.now()));
            return ok("提交成功，请等待审核", null);
        });
        server.route("org.php/YWQ/doctorAuth", r -> {
            JsonObject me = st.me(r), saas = st.find("saas_accounts", "LrSaasToken", r.opt("LrSaasToken", ""));
            if (saas == null || !str(me, "LrSaasToken").equals(str(saas, "LrSaasToken"))) {
                throw new Fail(0, "请先绑定SaaS账号");
            } else if (str(saas, "AuthStatus").equals("1") || str(saas, "AuthStatus").equals("3")) {
                throw new Fail(0, str(saas, "AuthStatus").equals("1") ? "您已完成认证" : "认证资料已提交，请耐心等待审核");
            }
            String idType = r.need("doctorIdType");
            JsonObject auth = obj("Account", str(saas, "Account"), "doctorName", r.need("doctorName"),
                    "uidCardType", r.need("uidCardType"), "uidCard", idType.equals("QT") ? r.opt("uidCard", "") : r.need("uidCard"),
                    "phone", r.need("phone"), "orgName", r.need("orgName"), "department", r.need("department"),
                    "doctorIdType", idType, "doctorId", r.opt("doctorId", ""), "create_time", Store.now());
            st.list("doctor_auths").add(auth);
            saas.addProperty("AuthStatus", "3");
            return ok("提交成功，请等待审核", null);
        });
    }

    /** MsgLists: who wrote, what it points to (main_title) and its reply thread (user1 replied to user2). */
    private static JsonObject message(Store st, JsonObject m) {
        String[] target = TARGETS.get(str(m, "kind"));
        JsonObject o = target == null ? null : st.find(target[0], target[1], str(m, "jump_id"));
        JsonObject main = o == null ? obj("username", null, "title", null, "pic", "")
                : obj("username", str(st.find("users", "uid", str(o, "uid")), "name"), "title", str(o, target[2]), "pic", picture(o));
        JsonArray replies = new JsonArray();
        if (m.has("replies")) {
            m.getAsJsonArray("replies").forEach(e -> replies.add(obj("content", str(e.getAsJsonObject(), "content"),
                    "user1", person(st, str(e.getAsJsonObject(), "uid")), "user2", person(st, str(e.getAsJsonObject(), "tgt_uid")))));
        }
        return obj("mid", str(m, "mid"), "kind", str(m, "kind"), "jump_id", str(m, "jump_id"), "content", str(m, "content"),
                "create_time", str(m, "create_time"), "tgt_user", person(st, str(m, "from_uid")), "main_title", main,
                "reply_list", replies);
    }

    /** The first picture of a case (thumb), post (path) or video (pic), or "" when it has none. */
    private static String picture(JsonObject o) {
        if (o.has("imgs") && o.getAsJsonArray("imgs").size() > 0) {
            return o.getAsJsonArray("imgs").get(0).isJsonObject() ? str(o.getAsJsonArray("imgs").get(0).getAsJsonObject(), "thumb_pic")
                    : o.getAsJsonArray("imgs").get(0).getAsString();
        }
        return str(o, "pic");
    }

    /** {uid, name, header, and the extra keys} of a user ("" values for no such user). */
    private static JsonObject person(Store st, String uid, String... extra) {
        JsonObject u = st.find("users", "uid", uid), o = obj("uid", uid, "name", str(u, "name"), "header", str(u, "header"));
        for (String k : extra) {
            o.addProperty(k, str(u, k));
        }
        return o;
    }
}
