// Stands in for the app server's search, file and personal-list area (SearchAPI, the file calls of
// HomeSimpleAPI and FileAPI, Group/hotGroups, the list calls of IPerModeAPI and User/courseCollected):
// searching posts, groups, doctors, files and cases; hot groups; a file's detail and its download,
// paid for with the user's points (refused when too few) and recorded as the user's download; the
// file itself, a small PDF made here; the experts; followers and follows; collections; friend
// requests, group applications and invitations with accepting and refusing; what a user published
// or downloaded; a user's home page lists (User/index) and the collected courses and lectures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static stubserver.Store.holds;
import static stubserver.Store.newest;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.str;
import static stubserver.StubServer.ok;

/**
 * Registers the search, file, follow, collection, request and home-page routes on the server, and
 * every handler reads and changes the records of the one Store the server holds. Each handler
 * identifies the caller with st.me(r), reads its parameters, filters and sorts records with
 * st.select, and shapes each record with the bean builders at the bottom (doctor, fileItem,
 * fileInfo, applyItem, userInfo, courseItem). A handler either returns ok(...) or throws Fail with
 * a message. Downloading a file deducts points once and records a download, and that download is
 * what later lets fileInfo hand out the url. pdf builds, byte by byte, the document that a file's
 * url serves.
 */
final class FileRoutes {
    /** Collected courses and lectures come 20 to a page. */
    private static final int LONG_PAGE = 20;
    /** Pages of the PDF made for a file. */
    private static final int PDF_PAGES = 2;

    private FileRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("api.php/Index/search", r -> {
            // The keyword matches as a case-insensitive substring, so an empty keyword would match
            // every title or name, because contains("") is always true.
            String uid = str(st.me(r), "uid"), type = r.need("type"), key = r.need("keywords");
            Predicate<String> hit = s -> s.toLowerCase().contains(key.toLowerCase());
            // Type selects what is searched: 1 posts, 2 groups, 3 doctors other than the caller, 4
            // and 5 files of type 1 and 2, 6 to 8 cases. Any other type is refused.
            switch (type) {
                case "1":
                    return found(page(r, st.select("posts", p -> hit.test(str(p, "title")) || hit.test(str(p, "content")),
                            newest("create_time", "post_id")), p -> ForumRoutes.forumItem(st, p, uid)));
                case "2":
                    return found(page(r, st.select("groups", g -> hit.test(str(g, "name")) || hit.test(str(g, "desc")),
                            byId("group_id")), g -> ForumRoutes.groupData(g, uid)));
                case "3":
                    return found(page(r, st.select("users", u -> !str(u, "uid").equals(uid) && (hit.test(str(u, "name"))
                            || hit.test(str(u, "hospital")) || hit.test(str(u, "department"))), byId("uid")), u -> doctor(st, u, uid)));
                case "4":
                case "5":
                    String kind = type.equals("4") ? "1" : "2";
                    return found(page(r, st.select("files", f -> str(f, "type").equals(kind) && (hit.test(str(f, "title"))
                            || hit.test(str(f, "intro"))), newest("create_time", "file_id")), f -> fileItem(st, f, uid)));
                case "6":
                case "7":
                case "8":
                    // Type 6 matches the case number and 7 its diagnosis. Type 8 matches a case
                    // when at least one comment of type "1" that targets the case's id contains
                    // the keyword.
                    Predicate<JsonObject> match = type.equals("6") ? c -> hit.test(str(c, "num"))
                            : type.equals("7") ? c -> hit.test(str(c, "diagnosis"))
                            : c -> !st.select("comments", m -> str(m, "type").equals("1") && str(m, "target").equals(str(c, "case_id"))
                            && hit.test(str(m, "content")), null).isEmpty();
                    // Visibility is checked before the match, so cases of private groups the
                    // caller is not in are never returned, whatever they contain.
                    return found(page(r, st.select("cases", c -> visible(st, c, uid) && match.test(c), newest("create_time", "case_id")),
                            c -> ForumRoutes.caseItem(st, c, uid)));
                default:
                    throw new Fail(0, "搜索类型错误");
            }
        });
        // Hot groups: those the user is neither in nor waiting to join, most members first.
        server.route("api.php/Group/hotGroups", r -> {
            String uid = str(st.me(r), "uid");
            // reversed() applies only to the member count, so groups with 5 members come before
            // groups with 3, and ties go by ascending numeric group_id.
            List<JsonObject> groups = st.select("groups", g -> !holds(g, "members", uid) && pending(st, "join", uid, str(g, "group_id")) == null,
                    Comparator.comparingInt((JsonObject g) -> g.getAsJsonArray("members").size()).reversed().thenComparing(byId("group_id")));
            JsonArray lists = new JsonArray();
            // This list is not paged by p: only the first Store.PAGE groups are returned, with the
            // member count sent as a string.
            groups.stream().limit(Store.PAGE).forEach(g -> lists.add(obj("group_id", str(g, "group_id"), "name", str(g, "name"),
                    "desc", str(g, "desc"), "pic", str(g, "pic"), "members", String.valueOf(g.getAsJsonArray("members").size()))));
            return ok("获取成功", obj("lists", lists));
        });
        server.route("api.php/File/detail", r -> {
            String uid = str(st.me(r), "uid");
            return ok("获取成功", obj("info", fileInfo(st, st.record("files", "file_id", r, "file_id", "资料不存在或已删除"), uid)));
        });
        server.route("api.php/File/downFile", r -> {
            JsonObject me = st.me(r), f = st.record("files", "file_id", r, "file_id", "资料不存在或已删除");
            String uid = str(me, "uid");
            // Points are charged only when the file is neither free nor downloaded before. For
            // example, 20 points against a cost of 15 leaves 5, while 10 points is refused. A
            // non-numeric points value makes parseInt throw.
            if (!payed(st, f, uid)) {
                int points = Integer.parseInt(str(me, "points")), cost = Integer.parseInt(str(f, "points"));
                if (points < cost) {
                    throw new Fail(0, "积分不足，下载需要" + cost + "积分，您当前有" + points + "积分");
                }
                me.addProperty("points", String.valueOf(points - cost));
            }
            // The download is recorded once even for free files. Because of this record, payed()
            // is true from now on, so the fileInfo below carries the url and later downloads cost
            // nothing.
            if (st.relation("downloads", "uid", uid, "file_id", str(f, "file_id")) == null) {
                st.list("downloads").add(obj("uid", uid, "file_id", str(f, "file_id"), "create_time", Store.now()));
            }
            return ok("下载成功", fileInfo(st, f, uid));
        });
        server.route("api.php/Case/users", r -> {
            st.me(r);
            return ok("获取成功", page(r, st.select("users", u -> str(u, "expert").equals("1"), byId("uid")),
                    u -> obj("uid", str(u, "uid"), "name", str(u, "name"), "header", str(u, "header"), "intro", str(u, "intro"))));
        });
        server.route("api.php/User/attentionLists", r -> {
            String uid = str(st.me(r), "uid");
            // Type 1 lists fans: follows whose tgt_uid is the caller, taking their uid. Any other
            // type lists the users the caller follows. Follows whose user no longer exists drop
            // out as null.
            boolean fans = r.need("type").equals("1");
            List<JsonObject> users = new ArrayList<>();
            st.select("follows", f -> str(f, fans ? "tgt_uid" : "uid").equals(uid), null)
                    .forEach(f -> users.add(st.find("users", "uid", str(f, fans ? "uid" : "tgt_uid"))));
            users.removeIf(u -> u == null);
            users.sort(byId("uid"));
            return ok("获取成功", page(r, users, u -> {
                JsonObject d = doctor(st, u, uid);
                // The attention list shares DoctorInfoBean's builder but drops the two keys it
                // lacks.
                d.remove("title");
                d.remove("department");
                return d;
            }));
        });
        server.route("api.php/User/myCollection", r -> {
            String uid = str(st.me(r), "uid"), type = r.need("type");
            // Type 1 reads collected cases and 2 collected posts; anything else reads files, where
            // type 3 means file type 1 and other values file type 2. The filter checks the file
            // type only when reading files.
            String key = type.equals("1") ? "case_id" : type.equals("2") ? "post_id" : "file_id";
            List<JsonObject> items = collected(st, uid, key, type.equals("1") ? "cases" : type.equals("2") ? "posts" : "files",
                    o -> !key.equals("file_id") || str(o, "type").equals(type.equals("3") ? "1" : "2"));
            return ok("获取成功", page(r, items, o -> key.equals("case_id") ? ForumRoutes.caseItem(st, o, uid)
                    : key.equals("post_id") ? ForumRoutes.forumItem(st, o, uid) : fileItem(st, o, uid)));
        });
        server.route("api.php/User/applyInvite", r -> {
            String uid = str(st.me(r), "uid"), type = r.need("type");
            String kind = type.equals("1") ? "join" : type.equals("2") ? "invite" : "friend";
            // Type 1 reads join applications, 2 invitations and anything else friend requests, all
            // addressed to the caller. Pending ones (status "0") come first, then the newest.
            List<JsonObject> applies = st.select("applies", a -> str(a, "kind").equals(kind) && str(a, "tgt_uid").equals(uid),
                    Comparator.comparing((JsonObject a) -> str(a, "status").equals("0") ? 0 : 1).thenComparing(newest("create_time", "ap_id")));
            JsonArray lists = new JsonArray();
            applies.forEach(a -> lists.add(applyItem(st, a)));
            return ok("获取成功", obj("lists", lists));
        });
        server.route("api.php/User/operate", r -> {
            JsonObject me = st.me(r), a = st.record("applies", "ap_id", r, "ap_id", "申请不存在");
            String uid = str(me, "uid"), kind = r.need("kind");
            // The checks run in order: the request must be addressed to the caller, still pending,
            // and the kind must be 1 (accept) or 2 (refuse). The status then takes the kind's
            // value.
            if (!str(a, "tgt_uid").equals(uid)) {
                throw new Fail(0, "无权处理该申请");
            } else if (!str(a, "status").equals("0")) {
                throw new Fail(0, "该申请已处理");
            } else if (!kind.equals("1") && !kind.equals("2")) {
                throw new Fail(0, "操作类型错误");
            }
            a.addProperty("status", kind);
            String msg = kind.equals("1") ? "已同意" : "已拒绝";
            if (kind.equals("1")) {
                if (str(a, "kind").equals("friend")) {
                    // Friendship is added only when the two users are not already friends, so
                    // accepting a duplicate request adds no second row.
                    if (!HomeRoutes.friends(st, str(a, "uid"), uid)) {
                        st.list("friends").add(obj("uid", str(a, "uid"), "tgt_uid", uid));
                        GroupRoutes.contacts(st, uid);
                    }
                } else {
                    JsonObject g = st.find("groups", "group_id", str(a, "group_id"));
                    if (g == null) {
                        throw new Fail(0, "该群不存在");
                    }
                    // On a join application the requester enters the group; on an invitation the
                    // caller, who is the invitee, does. GroupRoutes.im runs only when membership
                    // actually changed.
                    String joiner = str(a, "kind").equals("join") ? str(a, "uid") : uid;
                    if (!holds(g, "members", joiner)) {
                        g.getAsJsonArray("members").add(joiner);
                        GroupRoutes.im(g);
                    }
                }
            }
            return ok(msg, obj("applyMsg", msg, "LrSaasToken", str(me, "LrSaasToken")));
        });
        server.route("api.php/User/pubMore", r -> {
            String uid = str(st.me(r), "uid");
            // Type 1 lists the caller's own cases, and any other type their posts.
            if (r.need("type").equals("1")) {
                return ok("获取成功", page(r, st.select("cases", c -> str(c, "uid").equals(uid), newest("create_time", "case_id")),
                        c -> ForumRoutes.caseItem(st, c, uid)));
            }
            return ok("获取成功", page(r, st.select("posts", p -> str(p, "uid").equals(uid), newest("create_time", "post_id")),
                    p -> ForumRoutes.forumItem(st, p, uid)));
        });
        server.route("api.php/User/downMore", r -> {
            String uid = str(st.me(r), "uid");
            return ok("获取成功", page(r, downloads(st, uid, r.need("type")), f -> fileItem(st, f, uid)));
        });
        server.route("api.php/User/index", r -> {
            String uid = str(st.me(r), "uid"), type = r.need("type"), tgt = r.opt("tgt_uid", "");
            // An empty or absent tgt_uid shows the caller's own home page; otherwise the target
            // must exist.
            JsonObject target = tgt.isEmpty() ? st.me(r) : st.record("users", "uid", r, "tgt_uid", "用户不存在");
            String owner = str(target, "uid");
            JsonObject data;
            switch (type) {
                case "2":
                    // A group the owner is in is listed only when it is public or the viewer is
                    // also a member.
                    data = page(r, st.select("groups", g -> holds(g, "members", owner) && (str(g, "public").equals("1")
                            || holds(g, "members", uid)), byId("group_id")), g -> ForumRoutes.groupData(g, uid));
                    break;
                case "3":
                    data = page(r, st.select("posts", p -> str(p, "uid").equals(owner), newest("create_time", "post_id")),
                            p -> ForumRoutes.forumItem(st, p, uid));
                    break;
                case "4":
                case "5":
                    data = page(r, downloads(st, owner, type.equals("4") ? "1" : "2"), f -> fileItem(st, f, uid));
                    break;
                case "6":
                    // tgt_uid is overwritten with the resolved owner, so VideoRoutes.userLectures
                    // sees the caller's uid when none was given.
                    r.params.put("tgt_uid", owner);
                    data = VideoRoutes.userLectures(st, r);
                    break;
                default:
                    data = obj("lists", new JsonArray());
            }
            // userInfo is added for every type, including unknown types whose lists stay empty.
            data.add("userInfo", userInfo(st, target, uid));
            return ok("获取成功", data);
        });
        server.route("api.php/User/courseCollected", r -> {
            String uid = str(st.me(r), "uid");
            boolean courses = r.need("type").equals("1");
            String key = courses ? "cl_id" : "lec_id";
            List<JsonObject> items = collected(st, uid, key, courses ? "course_videos" : "lectures", o -> true);
            JsonArray lists = new JsonArray();
            int p = pageNumber(r);
            // Both bounds are clamped to the list size so a page past the end gives an empty list
            // instead of throwing. For example, with 25 items page 2 is subList(20, 25) and page 3
            // is subList(25, 25).
            items.subList(Math.min(items.size(), (p - 1) * LONG_PAGE), Math.min(items.size(), p * LONG_PAGE))
                    .forEach(v -> lists.add(courseItem(st, v, key)));
            return ok("获取成功", obj("lists", lists));
        });
    }

    /** The PDF of the file whose url is path (e.g. uploads/file/1.pdf), or null when no file has it. */
    static byte[] pdf(Store st, String path) {
        // Only the first file whose url equals the path is used.
        List<JsonObject> files = st.select("files", f -> str(f, "url").equals(path), null);
        if (files.isEmpty()) {
            return null;
        }
        JsonObject f = files.get(0);
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // Object numbers are list index plus one: 1 catalog, 2 page tree (filled in once the kids
        // are known), 3 font, then a content stream and a page for each page.
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 1; i <= PDF_PAGES; i++) {
            String text = "BT /F1 24 Tf 72 720 Td (ECG library file " + str(f, "file_id") + ") Tj 0 -40 Td /F1 14 Tf (Page " + i
                    + " of " + PDF_PAGES + ", " + ascii(str(f, "points")) + " points) Tj ET";
            // /Length counts characters, which equals bytes only for single-byte text. ascii()
            // keeps the points value to such characters and also keeps parentheses out of the
            // string literal.
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            // objects.size() here is the number of the content stream just added. For example,
            // page 1's content is object 4 and its page object is 5, and page 2 uses 6 and 7.
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + objects.size() + " 0 R >>");
            // After the page is added, the list size is the page's own object number, so the kids
            // become "5 0 R 7 0 R".
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + PDF_PAGES + " >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // xref lists objects plus the free entry 0, hence size + 1.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            // Each offset is taken before the object is written, so it is that object's byte
            // position in the file.
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        // startxref must point at the byte where the xref table begins.
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        // ISO-8859-1 writes one byte per character, which keeps out.size() a true byte offset for
        // the xref.
        out.writeBytes(s.getBytes(ISO_8859_1));
    }

    private static String ascii(String s) {
        return s.replaceAll("[^0-9A-Za-z .-]", "");
    }

    /** A search reply: page p of what was found, saying so when nothing was. */
    private static StubServer.Reply found(JsonObject data) {
        return ok(data.getAsJsonArray("lists").isEmpty() ? "没有搜索到相关信息" : "获取成功", data);
    }

    private static Comparator<JsonObject> byId(String field) {
        // Ids compare as numbers, so "10" sorts after "9". A non-numeric id makes parseLong throw.
        return Comparator.comparingLong(o -> Long.parseLong(str(o, field)));
    }

    private static int pageNumber(Request r) {
        try {
            // A missing, non-numeric or below-1 p gives page 1; for example "0" and "abc" both
            // give 1.
            return Math.max(1, Integer.parseInt(r.opt("p", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A case the user may see: a library case, or one of a public group or of a group the user is in. */
    private static boolean visible(Store st, JsonObject c, String uid) {
        JsonObject g = st.find("groups", "group_id", str(c, "group_id"));
        // A non-empty cate_id marks a library case, visible to all. Otherwise the case's group
        // must exist and be public or include the user.
        return !str(c, "cate_id").isEmpty() || (g != null && (str(g, "public").equals("1") || holds(g, "members", uid)));
    }

    /** The pending request of a kind from a user about a group, or null. */
    private static JsonObject pending(Store st, String kind, String from, String groupId) {
        List<JsonObject> found = st.select("applies", a -> str(a, "kind").equals(kind) && str(a, "uid").equals(from)
                && str(a, "group_id").equals(groupId) && str(a, "status").equals("0"), null);
        return found.isEmpty() ? null : found.get(0);
    }

    /** DoctorInfoBean (AttentionBean has the same keys but title and department). */
    private static JsonObject doctor(Store st, JsonObject u, String uid) {
        String tgt = str(u, "uid");
        // invited is "1" while the viewer has a pending invitation to this user, and attentioned
        // while the viewer follows them.
        return obj("uid", tgt, "name", str(u, "name"), "header", str(u, "header"), "hospital", str(u, "hospital"),
                "title", str(u, "title"), "department", str(u, "department"),
                "invited", st.select("applies", a -> str(a, "kind").equals("invite") && str(a, "uid").equals(uid)
                        && str(a, "tgt_uid").equals(tgt) && str(a, "status").equals("0"), null).isEmpty() ? "0" : "1",
                "attentioned", st.relation("follows", "uid", uid, "tgt_uid", tgt) != null ? "1" : "0",
                "isFriend", HomeRoutes.friends(st, uid, tgt) ? "1" : "0");
    }

    /** Whether the user may read the file: free, or downloaded (paid) before. */
    private static boolean payed(Store st, JsonObject f, String uid) {
        // A file costing "0" points counts as paid without any download record.
        return str(f, "points").equals("0") || st.relation("downloads", "uid", uid, "file_id", str(f, "file_id")) != null;
    }

    /** FileInfo: the url only once the user may read the file. */
    private static JsonObject fileInfo(Store st, JsonObject f, String uid) {
        boolean payed = payed(st, f, uid);
        JsonObject info = fileItem(st, f, uid);
        info.addProperty("points", str(f, "points"));
        info.addProperty("payed", payed ? "1" : "0");
        // The url stays empty until the file is free or was downloaded, so the client must call
        // downFile first.
        info.addProperty("url", payed ? str(f, "url") : "");
        return info;
    }

    /** FileBean. */
    private static JsonObject fileItem(Store st, JsonObject f, String uid) {
        return obj("file_id", str(f, "file_id"), "title", str(f, "title"), "pic", str(f, "pic"), "intro", str(f, "intro"),
                "collected", st.relation("collections", "uid", uid, "file_id", str(f, "file_id")) != null ? "1" : "0");
    }

    /** The files of a type (1 materials, 2 courseware) the user downloaded, last downloaded first. */
    private static List<JsonObject> downloads(Store st, String uid, String type) {
        List<JsonObject> files = new ArrayList<>();
        // Downloads are ordered newest first before being mapped to files. Missing files and files
        // of the other type are then removed.
        st.select("downloads", d -> str(d, "uid").equals(uid), newest("create_time", "file_id"))
                .forEach(d -> files.add(st.find("files", "file_id", str(d, "file_id"))));
        files.removeIf(f -> f == null || !str(f, "type").equals(type));
        return files;
    }

    /** The records of a list the user collected (by key), last collected first, that pass the filter. */
    private static List<JsonObject> collected(Store st, String uid, String key, String list, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        // Only collection marks carrying the key field count. Walking them from the end reverses
        // the order select returned them in.
        List<JsonObject> marks = st.select("collections", c -> str(c, "uid").equals(uid) && c.has(key), null);
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject o = st.find(list, key, str(marks.get(i), key));
            if (o != null && filter.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** ApplyBean: show_type 1 shows a person (friend request, application), else the group; operable while pending. */
    private static JsonObject applyItem(Store st, JsonObject a) {
        String kind = str(a, "kind"), status = str(a, "status");
        JsonObject from = st.find("users", "uid", str(a, "uid")), g = st.find("groups", "group_id", str(a, "group_id"));
        // Friend requests and join applications show the requesting person; invitations show the
        // group, with the inviter's name put before the text.
        boolean person = !kind.equals("invite");
        String desc = kind.equals("invite") ? str(from, "name") + str(a, "desc") : str(a, "desc");
        // Handled requests keep their text with an accepted or refused suffix.
        JsonObject o = obj("tgt_uid", str(a, "uid"), "ap_id", str(a, "ap_id"), "pic", person ? str(from, "header") : str(g, "pic"),
                "name", person ? str(from, "name") : str(g, "name"),
                "desc", status.equals("0") ? desc : desc + (status.equals("1") ? "（已同意）" : "（已拒绝）"),
                "create_time", str(a, "create_time"));
        o.addProperty("show_type", person ? 1 : 0);
        o.addProperty("operable", status.equals("0") ? 1 : 0);
        return o;
    }

    /** UserInfo of a user's home page, seen by uid. */
    private static JsonObject userInfo(Store st, JsonObject u, String uid) {
        JsonObject o = new JsonObject();
        // Fields are copied as strings as stored; isFriend and isAttention are computed for the
        // viewer.
        for (String k : new String[]{"uid", "name", "header", "title", "hospital", "department", "province", "intro", "points",
                "status", "attention_count", "be_attention_count"}) {
            o.addProperty(k, str(u, k));
        }
        o.addProperty("isFriend", HomeRoutes.friends(st, uid, str(u, "uid")) ? "1" : "0");
        o.addProperty("isAttention", st.relation("follows", "uid", uid, "tgt_uid", str(u, "uid")) != null ? "1" : "0");
        return o;
    }

    /** CollectionNewBean: itemType 0 for a course video (cl_id), 1 for a lecture (lec_id). */
    private static JsonObject courseItem(Store st, JsonObject v, String key) {
        String id = str(v, key);
        // A lecture's speaker is its own uid, while a course video's speaker is the uid of the
        // course it belongs to. A video without its own pic takes the course's pic.
        String speaker = key.equals("lec_id") ? str(v, "uid") : str(st.find("courses", "course_id", str(v, "course_id")), "uid");
        JsonObject u = st.find("users", "uid", speaker);
        JsonObject o = obj("title", str(v, "title"), "pic", v.has("pic") ? str(v, "pic")
                        : str(st.find("courses", "course_id", str(v, "course_id")), "pic"), "points", str(v, "points"), "uid", speaker, key, id,
                "collect_count", String.valueOf(st.select("collections", c -> id.equals(str(c, key)), null).size()),
                "view_count", str(v, "view_count"),
                "user", obj("uid", speaker, "header", str(u, "header"), "name", str(u, "name"), "hospital", str(u, "hospital"),
                        "department", str(u, "department"), "intro", str(u, "intro"), "title", str(u, "title")));
        o.addProperty("itemType", key.equals("lec_id") ? 1 : 0);
        return o;
    }
}
