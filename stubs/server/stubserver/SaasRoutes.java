// Stands in for the hospital (SaaS) server under /org.php/ (SaasAPI): the SaaS profile of a bound
// account (Login/login), the desktop login by QR code (Login/qrLogin), and the ECG exams that a
// hospital submits to its upper hospital for analysis: the submitted and analysis lists with their
// time, priority, state, sub-hospital and keyword filters, the detail, upload (Case/add), analysis,
// lock, abandon and referral.
// Hospitals (saas_hospitals) form a tree by UpID ("-1" = top level); a SaaS account
// (saas_accounts) belongs to one, and an app user is bound to it by its LrSaasToken. An exam
// (saas_exams) stays with its submitting hospital (HospitalID) and waits at the hospital that
// analyses it (DGSHospitalID): state 1 waiting, 2 being analysed by its Analyst, 3 analysed,
// 6 locked by the submitting hospital. A doctor of the analysing hospital may work on it when no
// colleague holds it and he has not abandoned it. Seeded exams give their time as days_ago + at,
// so the time filters have something to find whenever the server runs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import static stubserver.Store.holds;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.str;
import static stubserver.StubServer.ok;

public final class SaasRoutes {
    static final String[] STATE_NAMES = {"", "待分析", "分析中", "已分析", "", "", "已锁定"};

    private SaasRoutes() {
    }

    /**
     * What the desktop workstation shows as its login code for a ticket: "@@@", then the Base64 of
     * {"str":ticket} with its two halves (all but the last 2 or 3 characters) swapped.
     */
    public static String pcQrText(String ticket) {
        String b = Base64.getEncoder().encodeToString(obj("str", ticket).toString().getBytes(StandardCharsets.UTF_8));
        int tail = b.length() % 2 == 0 ? 2 : 3, half = (b.length() - tail) / 2;
        return "@@@" + b.substring(half, b.length() - tail) + b.substring(0, half) + b.substring(b.length() - tail);
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("org.php/Login/login", r -> {
            JsonObject saas = saas(st, r), hospital = hospital(st, str(saas, "HospitalID"));
            JsonObject up = hospital(st, str(hospital, "UpID"));
            JsonObject info = obj("Account", str(saas, "Account"), "Name", str(saas, "Name"), "Phone", str(saas, "Phone"),
                    "Locked", str(saas, "Locked"), "AuthStatus", str(saas, "AuthStatus"),
                    "HospitalName", str(hospital, "Name"), "ShortName", str(hospital, "ShortName"),
                    "HospitalType", str(hospital, "Type"), "UpHospitalID", str(hospital, "UpID"),
                    "UpHospitalName", str(up, "Name"));
            JsonArray subs = new JsonArray();
            st.select("saas_hospitals", h -> str(h, "UpID").equals(str(hospital, "ID")), byId("ID"))
                    .forEach(h -> subs.add(obj("ID", str(h, "ID"), "Name", str(h, "Name"))));
            return ok("登录成功", obj("UserInfo", info, "SubHospitalID", subs));
        });
        server.route("org.php/Login/qrLogin", r -> {
            JsonObject saas = account(st, r), ticket = st.find("saas_qr_tickets", "str", r.need("str"));
            if (ticket == null || !str(ticket, "Account").isEmpty()) {
                throw new Fail(0, "二维码已失效，请刷新电脑端二维码");
            }
            ticket.addProperty("Account", str(saas, "Account"));
            ticket.addProperty("LoginTime", Store.now());
            return ok("电脑端登录成功", null);
        });
        server.route("org.php/Case/submitList", r -> {
            String mine = str(saas(st, r), "HospitalID");
            return ok("获取成功", list(st, r, e -> str(e, "HospitalID").equals(mine)));
        });
        server.route("org.php/Case/analysisList", r -> {
            JsonObject saas = saas(st, r);
            String mine = str(saas, "HospitalID"), sub = r.opt("SubHospitalID", "0");
            return ok("获取成功", list(st, r, e -> str(e, "DGSHospitalID").equals(mine)
                    && !holds(e, "Quit", str(saas, "Account")) && (sub.equals("0") || str(e, "HospitalID").equals(sub))));
        });
        server.route("org.php/Case/detail", r -> {
            JsonObject saas = saas(st, r), e = exam(st, r);
            String mine = str(saas, "HospitalID");
            if (!mine.equals(str(e, "HospitalID")) && !mine.equals(str(e, "DGSHospitalID")) && !holds(e, "Handled", mine)) {
                throw new Fail(0, "您无权查看该病例");
            }
            JsonArray imgs = new JsonArray();
            for (JsonElement i : e.getAsJsonArray("imgs")) {
                imgs.add(obj("OrgFile", StubServer.BASE + str(i.getAsJsonObject(), "OrgFile"),
                        "TransFile", StubServer.BASE + str(i.getAsJsonObject(), "TransFile")));
            }
            JsonObject info = obj("ExamID", str(e, "ExamID"), "ExamUID", str(e, "ExamUID"),
                    "HospitalName", str(hospital(st, str(e, "HospitalID")), "Name"), "Name", str(e, "Name"),
                    "Sex", sex(e), "Age", str(e, "Age"), "CreateTime", time(e), "Clinic", str(e, "Clinic"),
                    "Desc", str(e, "Desc"), "Critval", str(e, "Critval"), "Status", str(e, "Status"),
                    "Operable", operable(saas, e) ? "1" : "0", "imgs", imgs);
            if (e.has("DGS") && e.get("DGS").isJsonObject()) {
                JsonObject dgs = e.getAsJsonObject("DGS").deepCopy();
                dgs.addProperty("DGSTime", dgs.has("DGSTime") ? str(dgs, "DGSTime") : time(dgs));
                info.add("DGSInfo", dgs);
            }
            return ok("获取成功", obj("info", info));
        });
        server.route("org.php/Case/analysis", r -> {
            JsonObject saas = saas(st, r), e = exam(st, r);
            String content = r.need("Content");
            if (!operable(saas, e)) {
                throw new Fail(0, "您暂时没有分析该病例的权限！");
            }
            e.addProperty("Status", "3");
            e.addProperty("Analyst", str(saas, "Account"));
            e.add("DGS", obj("HoipitalName", str(hospital(st, str(saas, "HospitalID")), "Name"),
                    "DGSTime", Store.now(), "DGSResult", content));
            return ok("分析结果已提交", null);
        });
        server.route("org.php/Case/lockExam", r -> {
            JsonObject saas = saas(st, r), e = exam(st, r);
            if (!str(saas, "HospitalID").equals(str(e, "HospitalID"))) {
                throw new Fail(0, "只有发布医院可以锁定病例");
            } else if (!str(e, "Status").equals("3")) {
                throw new Fail(0, "病例尚未分析完成，无法锁定");
            }
            e.addProperty("Status", "6");
            return ok("病例已锁定", null);
        });
        server.route("org.php/Case/quitDGS", r -> {
            JsonObject saas = saas(st, r), e = exam(st, r);
            String account = str(saas, "Account");
            if (!str(e, "Status").equals("2") || !str(e, "Analyst").equals(account)) {
                throw new Fail(0, "该病例不在您的分析中");
            }
            e.addProperty("Status", "1");
            e.addProperty("Analyst", "");
            add(e, "Quit", account);
            return ok("已放弃分析该病例", null);
        });
        server.route("org.php/Case/transfer", r -> {
            JsonObject saas = saas(st, r), e = exam(st, r);
            String mine = str(saas, "HospitalID"), status = str(e, "Status");
            JsonObject hospital = hospital(st, mine);
            if (!mine.equals(str(e, "DGSHospitalID"))
                    || !(status.equals("1") || status.equals("2") && !str(e, "Analyst").equals(str(saas, "Account")))) {
                throw new Fail(0, "您没有权限转诊或病例状态无法转诊！");
            } else if (str(hospital, "UpID").equals("-1")) {
                throw new Fail(0, "已是顶级医院,无法再进行转诊");
            }
            add(e, "Handled", mine);
            e.addProperty("DGSHospitalID", str(hospital, "UpID"));
            e.addProperty("Status", "1");
            e.addProperty("Analyst", "");
            return ok("已转诊至" + str(hospital(st, str(hospital, "UpID")), "Name"), null);
        });
        server.route("org.php/Case/add", r -> {
            JsonObject saas = saas(st, r);
            JsonObject hospital = hospital(st, str(saas, "HospitalID"));
            String uid = r.need("ExamUID"), name = r.need("Name"), gender = r.need("Gender"), age = r.need("Age");
            String clinic = r.need("Clinic"), critval = r.opt("Critval", "1");
            if (str(hospital, "UpID").equals("-1")) {
                throw new Fail(0, "没有上级医院可以分析该病例");
            } else if (!gender.matches("[12]") || !critval.matches("[12]") || !age.matches("\\d{1,3}")) {
                throw new Fail(0, "参数错误");
            } else if (st.find("saas_exams", "ExamUID", uid) != null) {
                throw new Fail(0, "病例号已存在");
            }
            JsonArray trans = st.saveUploads(r, "pic[", "saas"), orgs = st.saveUploads(r, "cut_pic[", "saas");
            if (trans.isEmpty()) {
                throw new Fail(0, "请上传心电图");
            }
            JsonArray imgs = new JsonArray();
            for (int i = 0; i < trans.size(); i++) {
                JsonElement org = i < orgs.size() ? orgs.get(i) : trans.get(i);
                imgs.add(obj("OrgFile", org, "TransFile", trans.get(i)));
            }
            String id = st.nextId("saas_exams", "ExamID");
            st.list("saas_exams").add(obj("ExamID", id, "ExamUID", uid, "HospitalID", str(hospital, "ID"),
                    "Submitter", str(saas, "Account"), "Name", name, "Gender", gender, "Age", age, "Critval", critval,
                    "Clinic", clinic, "Desc", r.opt("Desc", ""), "CreateTime", Store.now(), "Status", "1",
                    "DGSHospitalID", str(hospital, "UpID"), "Analyst", "", "imgs", imgs));
            return ok("上传成功，等待" + str(hospital(st, str(hospital, "UpID")), "Name") + "分析",
                    obj("case_id", id, "thumb_pic", trans.get(0)));
        });
    }

    /** The SaaS account of the request's LrSaasToken; the app user of its token must be bound to it. */
    private static JsonObject saas(Store st, Request r) {
        JsonObject me = st.me(r), saas = account(st, r);
        if (!str(me, "LrSaasToken").equals(str(saas, "LrSaasToken"))) {
            throw new Fail(0, "SaaS账号未绑定或已失效");
        }
        return saas;
    }

    /** The SaaS account of the request's LrSaasToken alone (the desktop login sends no app token). */
    private static JsonObject account(Store st, Request r) {
        JsonObject saas = st.find("saas_accounts", "LrSaasToken", r.opt("LrSaasToken", ""));
        if (saas == null) {
            throw new Fail(0, "SaaS账号未绑定或已失效");
        } else if (str(saas, "Locked").equals("1")) {
            throw new Fail(0, "该SaaS账号已被锁定");
        }
        return saas;
    }

    private static JsonObject exam(Store st, Request r) {
        return st.record("saas_exams", "ExamID", r, "ExamID", "病例不存在");
    }

    private static JsonObject hospital(Store st, String id) {
        return st.find("saas_hospitals", "ID", id);
    }

    /** The analysing hospital's doctor may work on it while no colleague holds it and he has not given it up. */
    private static boolean operable(JsonObject saas, JsonObject e) {
        String account = str(saas, "Account"), analyst = str(e, "Analyst");
        return str(saas, "HospitalID").equals(str(e, "DGSHospitalID")) && !str(e, "Status").equals("6")
                && (analyst.isEmpty() || analyst.equals(account)) && !holds(e, "Quit", account);
    }

    /** A page of exams as SubmitModel rows, newest first, filtered by Range, Critval, Status and Keywords. */
    private static JsonObject list(Store st, Request r, Predicate<JsonObject> whose) {
        String range = r.opt("Range", "0"), critval = r.opt("Critval", "0"), status = r.opt("Status", "0");
        String keywords = r.opt("Keywords", "");
        long days = range.equals("1") ? 0 : range.equals("2") ? 6 : range.equals("3") ? 29 : -1;
        String since = days < 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)));
        List<JsonObject> exams = st.select("saas_exams", e -> whose.test(e)
                        && time(e).compareTo(since) >= 0
                        && (critval.equals("0") || str(e, "Critval").equals(critval))
                        && (status.equals("0") || str(e, "Status").equals(status))
                        && (keywords.isEmpty() || (str(e, "ExamUID") + "\n" + str(e, "Name") + "\n" + str(e, "Clinic")
                        + "\n" + str(e.has("DGS") && e.get("DGS").isJsonObject() ? e.getAsJsonObject("DGS") : null, "DGSResult"))
                        .contains(keywords)),
                Comparator.comparing(SaasRoutes::time).thenComparing(byId("ExamID")).reversed());
        return page(r, exams, e -> obj("ExamID", str(e, "ExamID"), "ExamUID", str(e, "ExamUID"), "Name", str(e, "Name"),
                "Gender", sex(e), "Critval", str(e, "Critval"), "Age", str(e, "Age"), "CreateTime", time(e),
                "Clinic", str(e, "Clinic"), "Status", str(e, "Status"), "StatusName", STATE_NAMES[Integer.parseInt(str(e, "Status"))]));
    }

    /** CreateTime, or for a seeded exam (or analysis) its days_ago and at ("HH:mm:ss") counted from today. */
    static String time(JsonObject e) {
        if (e.has("CreateTime")) {
            return str(e, "CreateTime");
        }
        long at = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(Long.parseLong(str(e, "days_ago")));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(at)) + " " + str(e, "at");
    }

    /** Adds a value to a list field of a record, the field created when absent. */
    private static void add(JsonObject o, String field, String value) {
        if (!o.has(field)) {
            o.add(field, new JsonArray());
        }
        o.getAsJsonArray(field).add(value);
    }

    private static String sex(JsonObject e) {
        return str(e, "Gender").equals("1") ? "男" : "女";
    }

    private static Comparator<JsonObject> byId(String field) {
        return Comparator.comparingLong(o -> Long.parseLong(str(o, field)));
    }
}
