// Stands in for the app server's lecture and test area (AuditorAPI, the live and exam calls of
// HomeSimpleAPI, MessageAPI Exam/getRule; userLectures serves User/index type 6): the lecture hall
// (courses, then lectures in the chosen order), a course's videos, a video's detail (one more view)
// with its share page, collecting, comments and their reply threads (the lecturer and the one
// answered are told through a message), buying a live stream with points, the test rules, a
// paper's questions (with the user's last answers for review) and handing a paper in (the score is
// counted here); and the media host's video files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import static stubserver.Store.newest;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.str;
import static stubserver.StubServer.ok;

final class VideoRoutes {
    /** The list each video id field names: lectures, or the videos of a course. */
    private static final Map<String, String> LISTS = Map.of("lec_id", "lectures", "cl_id", "course_videos");
    /** Where the app fetches a video from (VideoDetail.url is played as it is). */
    static final String MEDIA = "http://media.example:81/";
    /** Course videos and replies come 20 to a page. */
    private static final int LONG_PAGE = 20;

    private VideoRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("api.php/Video/index", r -> {
            String sort = r.opt("sort", "2");
            st.me(r);
            JsonArray courses = new JsonArray();
            if (r.opt("p", "1").equals("1")) {
                st.select("courses", c -> true, newest("create_time", "course_id"))
                        .forEach(c -> courses.add(obj("course_id", str(c, "course_id"), "pic", str(c, "pic"))));
            }
            List<JsonObject> lectures = st.select("lectures", l -> true, newest("create_time", "lec_id"));
            if (sort.equals("1")) {
                lectures.sort(Comparator.comparingInt((JsonObject l) -> Integer.parseInt(str(l, "view_count"))).reversed());
            } else if (sort.equals("3")) {
                lectures.sort(Comparator.comparingInt((JsonObject l) -> collects(st, "lec_id", str(l, "lec_id"))).reversed());
            }
            return ok("获取成功", obj("courses", courses, "lectures", page(r, lectures, l -> lecture(st, l)).get("lists")));
        });
        server.route("api.php/Video/courseList", r -> {
            st.me(r);
            JsonObject course = st.record("courses", "course_id", r, "course_id", "课程不存在");
            List<JsonObject> videos = st.select("course_videos", v -> str(v, "course_id").equals(str(course, "course_id")),
                    Comparator.comparingLong(v -> Long.parseLong(str(v, "cl_id"))));
            JsonArray lists = new JsonArray();
            pageOf(r, videos, LONG_PAGE).forEach(v -> lists.add(obj("cl_id", str(v, "cl_id"), "title", str(v, "title"),
                    "status", str(v, "status"))));
            return ok("获取成功", obj("pic", str(course, "pic"), "count", String.valueOf(videos.size()),
                    "user", speaker(st, str(course, "uid")), "lists", lists));
        });
        server.route("api.php/Video/detail", r -> {
            String uid = str(st.me(r), "uid");
            String[] key = target(r);
            JsonObject v = video(st, key);
            if (str(v, "status").equals("0")) {
                throw new Fail(0, "视频未上传！");
            }
            v.addProperty("view_count", String.valueOf(Integer.parseInt(str(v, "view_count")) + 1));
            JsonObject detail = obj("url", MEDIA + str(v, "url"), "title", str(v, "title"), "desc", str(v, "desc"),
                    "view_count", str(v, "view_count"), "collect_count", String.valueOf(collects(st, key[0], key[1])),
                    "points", str(v, "points"),
                    "collected", st.relation("collections", "uid", uid, key[0], key[1]) != null ? "1" : "0",
                    "comments", page(r, comments(st, key), c -> comment(st, c)).get("lists"));
            return ok("获取成功", obj("detail", detail,
                    "share_url", StubServer.BASE + "index.php/Video/share/" + key[0] + "/" + key[1]));
        });
        server.route("api.php/Video/commentList", r -> {
            st.me(r);
            String[] key = target(r);
            video(st, key);
            List<JsonObject> comments = comments(st, key);
            JsonObject data = page(r, comments, c -> comment(st, c));
            data.addProperty("comment_count", String.valueOf(comments.size()));
            return ok("获取成功", data);
        });
        server.route("api.php/Video/collect", r -> {
            String uid = str(st.me(r), "uid");
            String[] key = target(r);
            video(st, key);
            return ok(st.toggle("collections", "uid", uid, key[0], key[1]) ? "收藏成功" : "已取消收藏", null);
        });
        server.route("api.php/Video/Comment", r -> {
            JsonObject me = st.me(r);
            String[] key = target(r);
            JsonObject v = video(st, key);
            String content = r.opt("content", "");
            if (content.isEmpty()) {
                throw new Fail(0, "评论内容不能为空！");
            }
            st.list("video_comments").add(obj("comment_id", st.nextId("video_comments", "comment_id"), "uid", str(me, "uid"),
                    "key", key[0], "target", key[1], "content", content, "create_time", Store.now()));
            notify(st, lecturer(st, v), me, key, "评论了《" + str(v, "title") + "》：" + content);
            return ok("评论成功", null);
        });
        server.route("api.php/Video/replyList", r -> {
            st.me(r);
            JsonObject c = st.record("video_comments", "comment_id", r, "comment_id", "评论不存在或已删除");
            JsonArray lists = new JsonArray();
            pageOf(r, replies(st, str(c, "comment_id")), LONG_PAGE).forEach(x -> lists.add(obj("reply_id", str(x, "reply_id"),
                    "uid", str(x, "uid"), "content", str(x, "content"), "create_time", str(x, "create_time"),
                    "user1", simpleUser(st, str(x, "uid")), "user2", simpleUser(st, str(x, "tgt_uid")))));
            return ok("获取成功", obj("lists", lists));
        });
        server.route("api.php/Video/Reply", r -> {
            JsonObject me = st.me(r);
            JsonObject c = st.record("video_comments", "comment_id", r, "comment_id", "评论不存在或已删除");
            String content = r.opt("content", ""), tgt = r.opt("tgt_uid", "");
            if (content.isEmpty()) {
                throw new Fail(0, "回复内容不能为空！");
            } else if (!tgt.isEmpty() && st.find("users", "uid", tgt) == null) {
                throw new Fail(0, "用户不存在");
            }
            st.list("video_replies").add(obj("reply_id", st.nextId("video_replies", "reply_id"), "comment_id", str(c, "comment_id"),
                    "uid", str(me, "uid"), "tgt_uid", tgt, "content", content, "create_time", Store.now()));
            String[] key = {str(c, "key"), str(c, "target")};
            notify(st, tgt.isEmpty() ? str(c, "uid") : tgt, me, key, "回复了您：" + content);
            return ok("回复成功", null);
        });
        server.route("api.php/Live/payVideo", r -> {
            JsonObject me = st.me(r);
            JsonObject v = st.record("videos", "streamId", r, "streamId", "直播不存在");
            String uid = str(me, "uid");
            int price = Integer.parseInt(str(v, "points")), points = Integer.parseInt(str(me, "points"));
            if (price == 0 || Store.holds(v, "buyers", uid)) {
                return ok("您已可以观看该直播", obj("streamUrl", str(v, "stream_url")));
            } else if (points < price) {
                throw new Fail(0, "积分不足，购买需要" + price + "积分，您有" + points + "积分");
            }
            me.addProperty("points", String.valueOf(points - price));
            v.getAsJsonArray("buyers").add(uid);
            return ok("购买成功", obj("streamUrl", str(v, "stream_url")));
        });
        server.route("api.php/Exam/getRule", r -> {
            st.me(r);
            return ok("获取成功", obj("desc", str(st.settings(), "exam_rule")));
        });
        server.route("api.php/Exam/getExamList", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject paper = st.record("papers", "paper_id", r, "paper_id", "试卷不存在");
            JsonObject last = lastResult(st, uid, str(paper, "paper_id"));
            JsonArray lists = new JsonArray();
            for (JsonObject q : questions(st, str(paper, "paper_id"))) {
                JsonArray options = new JsonArray();
                JsonArray texts = q.getAsJsonArray("options");
                for (int i = 0; i < texts.size(); i++) {
                    options.add(obj("option_id", str(q, "question_id") + "-" + (char) ('A' + i), "content", texts.get(i).getAsString()));
                }
                lists.add(obj("question_id", str(q, "question_id"), "type", Integer.parseInt(str(q, "type")), "status", 1,
                        "title", str(q, "title"), "pic", str(q, "pic"), "answer", str(q, "answer"), "desc", str(q, "desc"),
                        "options", options, "selected", last == null ? "" : str(last.getAsJsonObject("answers"), str(q, "question_id"))));
            }
            return ok("获取成功", obj("lists", lists));
        });
        server.route("api.php/Exam/handIn", r -> {
            String uid = str(st.me(r), "uid");
            JsonObject paper = st.record("papers", "paper_id", r, "paper_id", "试卷不存在");
            JsonObject chosen;
            try {
                chosen = JsonParser.parseString(r.need("mistake")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(0, "答卷格式错误");
            }
            JsonObject answers = new JsonObject();
            int score = 0;
            for (JsonObject q : questions(st, str(paper, "paper_id"))) {
                String id = str(q, "question_id"), pick = str(chosen, id).trim();
                answers.addProperty(id, pick);
                if (letters(pick).equals(letters(str(q, "answer")))) {
                    score += points(paper, q);
                }
            }
            st.list("exam_results").add(obj("uid", uid, "paper_id", str(paper, "paper_id"), "score", String.valueOf(score),
                    "answers", answers, "create_time", Store.now()));
            return ok("交卷成功", obj("score", String.valueOf(score)));
        });
        server.page("index.php/Video/share", args -> {
            String[] key = args.containsKey("lec_id") ? new String[]{"lec_id", args.get("lec_id")} : new String[]{"cl_id", args.get("cl_id")};
            JsonObject v = key[1] == null ? null : st.find(LISTS.get(key[0]), key[0], key[1]);
            return v == null ? null : HomeRoutes.html(str(v, "title"), str(v, "create_time"), str(v, "desc"));
        });
    }

    /** The lectures of the user tgt_uid (User/index type 6, FileRoutes): page p of BaseList, newest first. */
    static JsonObject userLectures(Store st, Request r) {
        String author = r.need("tgt_uid");
        return page(r, st.select("lectures", l -> str(l, "uid").equals(author), newest("create_time", "lec_id")), l -> lecture(st, l));
    }

    /**
     * A video file of the media host (path e.g. uploads/video/lec1.mp4), if data.json's media lists
     * it, else null: a small file of its kind (an MP4's file type box, an HLS playlist's header).
     */
    static byte[] media(Store st, String path) {
        if (!st.list("media").contains(new JsonPrimitive(path))) {
            return null;
        }
        return (path.endsWith(".m3u8") ? "#EXTM3U\n" : "\0\0\0\20ftypisom\0\0\2\0").getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Which video a request names: {"lec_id", id} or {"cl_id", id}. */
    private static String[] target(Request r) {
        for (String k : new String[]{"lec_id", "cl_id"}) {
            String id = r.opt(k, "");
            if (!id.isEmpty()) {
                return new String[]{k, id};
            }
        }
        throw new Fail(0, "缺少参数lec_id");
    }

    /** The live lecture or course video, else Fail. */
    private static JsonObject video(Store st, String[] key) {
        JsonObject v = st.find(LISTS.get(key[0]), key[0], key[1]);
        if (v == null) {
            throw new Fail(0, "视频不存在或已删除");
        }
        return v;
    }

    /** Who speaks in a video: the lecture's user, or the user of the video's course. */
    private static String lecturer(Store st, JsonObject v) {
        return v.has("uid") ? str(v, "uid") : str(st.find("courses", "course_id", str(v, "course_id")), "uid");
    }

    private static int collects(Store st, String key, String id) {
        return st.select("collections", c -> id.equals(str(c, key)), null).size();
    }

    /** LecturesBean. */
    private static JsonObject lecture(Store st, JsonObject l) {
        return obj("lec_id", str(l, "lec_id"), "title", str(l, "title"), "pic", str(l, "pic"), "view_count", str(l, "view_count"),
                "collect_count", String.valueOf(collects(st, "lec_id", str(l, "lec_id"))), "create_time", str(l, "create_time"),
                "points", str(l, "points"), "user", speaker(st, str(l, "uid")));
    }

    /** VideoUser: who gives a lecture or course. */
    private static JsonObject speaker(Store st, String uid) {
        JsonObject u = st.find("users", "uid", uid);
        return obj("uid", uid, "header", str(u, "header"), "name", str(u, "name"), "hospital", str(u, "hospital"),
                "department", str(u, "department"), "intro", str(u, "intro"), "title", str(u, "title"));
    }

    /** SimpUser, or an empty one (no uid) when nobody is named. */
    private static JsonObject simpleUser(Store st, String uid) {
        JsonObject u = uid.isEmpty() ? null : st.find("users", "uid", uid);
        return u == null ? new JsonObject() : obj("uid", uid, "header", str(u, "header"), "name", str(u, "name"));
    }

    /** A video's comments, newest first. */
    private static List<JsonObject> comments(Store st, String[] key) {
        return st.select("video_comments", c -> str(c, "key").equals(key[0]) && str(c, "target").equals(key[1]),
                newest("create_time", "comment_id"));
    }

    /** A comment's replies, oldest first (a thread). */
    private static List<JsonObject> replies(Store st, String commentId) {
        return st.select("video_replies", x -> str(x, "comment_id").equals(commentId),
                Comparator.comparing((JsonObject x) -> str(x, "create_time")).thenComparingLong(x -> Long.parseLong(str(x, "reply_id"))));
    }

    /** Comment (model Comment) of a video. */
    private static JsonObject comment(Store st, JsonObject c) {
        JsonObject author = st.find("users", "uid", str(c, "uid"));
        return obj("comment_id", str(c, "comment_id"), "uid", str(c, "uid"), "content", str(c, "content"),
                "create_time", str(c, "create_time"), "header", str(author, "header"), "name", str(author, "name"),
                "reply_count", String.valueOf(replies(st, str(c, "comment_id")).size()), "praised", "0", "praise_count", "0",
                "len", "0", "voice", "", "left_reply_count", "0", "imgs", new JsonArray(), "reply", new JsonArray());
    }

    /** A message to a user about a video (kind 4 lecture, 3 course video), unless it is their own doing. */
    private static void notify(Store st, String owner, JsonObject from, String[] key, String content) {
        if (!owner.equals(str(from, "uid")) && st.find("users", "uid", owner) != null) {
            st.list("messages").add(obj("mid", st.nextId("messages", "mid"), "uid", owner, "kind", key[0].equals("lec_id") ? "4" : "3",
                    "jump_id", key[1], "from_uid", str(from, "uid"), "content", str(from, "name") + content,
                    "create_time", Store.now(), "read", "0"));
        }
    }

    /** Page p (field "p", from 1) of items, size to a page. */
    private static List<JsonObject> pageOf(Request r, List<JsonObject> items, int size) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(r.opt("p", "1")));
        } catch (NumberFormatException e) {
            p = 1;
        }
        return items.subList(Math.min(items.size(), (p - 1) * size), Math.min(items.size(), p * size));
    }

    /** The paper's questions in order, without those taken out of use (status -1). */
    private static List<JsonObject> questions(Store st, String paperId) {
        return st.select("questions", q -> str(q, "paper_id").equals(paperId) && !str(q, "status").equals("-1"),
                Comparator.comparingLong(q -> Long.parseLong(str(q, "question_id"))));
    }

    /** The user's newest hand-in of a paper that kept its answers, or null. */
    private static JsonObject lastResult(Store st, String uid, String paperId) {
        List<JsonObject> done = st.select("exam_results", x -> str(x, "uid").equals(uid) && str(x, "paper_id").equals(paperId)
                && x.has("answers"), Comparator.comparing((JsonObject x) -> str(x, "create_time")).reversed());
        return done.isEmpty() ? null : done.get(0);
    }

    /** The chosen letters in order, so "CA" and "AC" are the same choice. */
    private static String letters(String s) {
        char[] c = s.toUpperCase().toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    /**
     * What a right answer earns: a mock paper (type 1) 1 point a question; a selected-exercises
     * paper 10 for a multiple choice question (type 2) and 5 for any other.
     */
    private static int points(JsonObject paper, JsonObject q) {
        if (str(paper, "type").equals("1")) {
            return 1;
        }
        return str(q, "type").equals("2") ? 10 : 5;
    }
}
