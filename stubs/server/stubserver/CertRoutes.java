// Stands in for the BJCA doctor-certificate servers that the e-signature SDK (cn.org.bjca.sdk.core)
// and its signing engine reach at DoctorUrl (http://test.app.example/ with -Dbjca.env=TEST):
// - doctor/api/{userInfo,signData,signSubmit,oauthToken}: JSON POSTs answered as the SDK's NetBean,
//   {"status":"0","message":...,"data":{...}} ("0" = success, else an error status);
// - signet/{register,findBack,signJob}: the co-signing server of the engine stand-in (SignetSDKInstance),
//   answered {"status":"0000","msg":...} or an error status;
// - doctor/h5/{index,certDown,certFind,setStamp,certUpdate}.html: the certificate centre's pages that
//   CertMainActivity opens; their script asks doctor/h5/doctorInfo whose certificate the entered activation
//   code (or name and ID number) is for, drives the JS bridge (window.android) and reads doctor/h5/certInfo.
// Data: bjca_clients (the client ids this server accepts, with the signing appId), bjca_doctors (a
// doctor's identity, activation code and certificate validity in days; enrolment adds msspId, cert,
// openId, startDate, endDate), bjca_recipes (prescriptions waiting for their doctor's signature),
// bjca_jobs (sign jobs: items {businessId, data} to sign, for an openId) and bjca_qr_logins (desktop
// logins waiting for a doctor to sign their job). A signature is checked with the doctor's certificate
// (SHA256withRSA over the item's data).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import stubserver.StubServer.Body;
import stubserver.StubServer.Request;

import static stubserver.Store.obj;
import static stubserver.Store.str;

public final class CertRoutes {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String[][] PAGES = {{"index", "证书管理"}, {"certDown", "下载证书"}, {"certFind", "找回证书"},
            {"setStamp", "设置签章"}, {"certUpdate", "更新证书"}};

    private CertRoutes() {
    }

    /** A refused request: its status and message. */
    private static final class Refused extends RuntimeException {
        final String status;

        Refused(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static void register(StubServer server) {
        Store st = server.store;
        for (String[] page : PAGES) {
            server.raw("doctor/h5/" + page[0] + ".html", r -> new Body("text/html; charset=utf-8", page(st, page, r)));
        }
        server.raw("doctor/h5/certInfo", r -> doctor(() -> {
            JsonObject d = byOpenId(st, r.need("openId"));
            return obj("startDate", str(d, "startDate"), "endDate", str(d, "endDate"), "stampType", str(d, "stampType"));
        }, "操作成功"));
        // whose certificate a page's form is for: the doctor of the activation code, or of the name and ID number
        server.raw("doctor/h5/doctorInfo", r -> doctor(() -> {
            for (JsonElement e : st.list("bjca_doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "activeCode").equals(r.opt("activeCode", null))
                        || str(d, "name").equals(r.opt("name", null)) && str(d, "cardNum").equals(r.opt("cardNum", null))) {
                    return obj("userId", str(d, "userId"), "phoneNum", str(d, "phoneNum"), "appId", str(d, "appId"));
                }
            }
            throw r.params.containsKey("activeCode") ? new Refused("E0010", "激活码无效")
                    : new Refused("E0012", "未找到该用户，请核对姓名与证件号");
        }, "操作成功"));
        server.raw("doctor/api/userInfo", r -> doctor(() -> {
            client(st, r);
            JsonObject d = byOpenId(st, r.need("openId"));
            if (!str(d, "userId").equals(r.opt("userId", ""))) {
                throw new Refused("004x008", "证书与用户不符");
            }
            return obj("userId", str(d, "userId"), "openId", str(d, "openId"), "phoneNum", str(d, "phoneNum"),
                    "stampType", str(d, "stampType"), "startDate", str(d, "startDate"), "endDate", str(d, "endDate"),
                    "nowDate", Store.now(), "certUpdateTipDay", 30, "deviceId", str(d, "deviceId"));
        }, "操作成功"));
        server.raw("doctor/api/signData", r -> doctor(() -> signData(st, r), "操作成功"));
        server.raw("doctor/api/signSubmit", r -> doctor(() -> signSubmit(st, r), "签名成功"));
        server.raw("doctor/api/oauthToken", r -> doctor(() -> oauthToken(st, r), "授权成功"));
        server.raw("signet/register", r -> signet(() -> {
            JsonObject d = st.find("bjca_doctors", "activeCode", r.need("activeCode"));
            if (d == null || !str(d, "appId").equals(r.opt("appId", ""))) {
                throw new Refused("E0010", "激活码无效");
            }
            if (d.has("msspId")) {
                throw new Refused("E0011", "激活码已使用，请找回证书");
            }
            return enrol(d, r);
        }));
        server.raw("signet/findBack", r -> signet(() -> {
            for (JsonElement e : st.list("bjca_doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "name").equals(r.opt("name", "")) && str(d, "cardNum").equals(r.opt("cardNum", ""))
                        && str(d, "appId").equals(r.opt("appId", ""))) {
                    if (!d.has("msspId")) {
                        throw new Refused("E0012", "该用户尚未下载证书");
                    }
                    return enrol(d, r);
                }
            }
            throw new Refused("E0012", "未找到该用户，请核对姓名与证件号");
        }));
        server.raw("signet/signJob", r -> signet(() -> {
            JsonObject d = st.find("bjca_doctors", "msspId", r.need("msspId"));
            JsonObject job = st.find("bjca_jobs", "id", r.need("signId"));
            if (d == null || job == null || !"0".equals(str(job, "status"))
                    || !(str(job, "openId").isEmpty() || str(job, "openId").equals(str(d, "openId")))) {
                throw new Refused("E0005", "签名任务不存在");
            }
            return obj("items", job.get("items"));
        }));
    }

    private static Body doctor(Supplier<JsonObject> work, String okMessage) {
        JsonObject reply;
        try {
            reply = obj("status", "0", "message", okMessage, "data", work.get());
        } catch (Refused e) {
            reply = obj("status", e.status, "message", e.getMessage());
        } catch (StubServer.Fail e) {
            reply = obj("status", "1003", "message", e.getMessage());
        }
        return new Body(JSON, reply.toString());
    }

    private static Body signet(Supplier<JsonObject> work) {
        JsonObject reply;
        try {
            reply = work.get();
            reply.addProperty("status", "0000");
            reply.addProperty("msg", "操作成功");
        } catch (Refused e) {
            reply = obj("status", e.status, "msg", e.getMessage());
        } catch (StubServer.Fail e) {
            reply = obj("status", "E0003", "msg", e.getMessage());
        }
        return new Body(JSON, reply.toString());
    }

    /** The client named by the body's clientId, or by the SDK's clientId header. */
    private static JsonObject client(Store st, Request r) {
        String id = r.opt("clientId", r.headers.get("clientid"));
        JsonObject client = st.find("bjca_clients", "clientId", id);
        if (client == null) {
            throw new Refused("001x001", "clientId无效");
        }
        return client;
    }

    private static JsonObject byOpenId(Store st, String openId) {
        JsonObject d = st.find("bjca_doctors", "openId", openId);
        if (d == null) {
            throw new Refused("004x007", "证书不存在，请先下载证书");
        }
        return d;
    }

    /** Binds the engine's new certificate to the doctor, valid for the doctor's validDays from now. */
    private static JsonObject enrol(JsonObject d, Request r) {
        String cert = r.need("cert");
        d.addProperty("msspId", "ENA_" + str(d, "userId"));
        d.addProperty("cert", cert);
        d.addProperty("openId", openId(cert));
        d.addProperty("deviceId", r.opt("deviceId", ""));
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        d.addProperty("startDate", format.format(new Date(now)));
        d.addProperty("endDate", format.format(new Date(now + TimeUnit.DAYS.toMillis(d.get("validDays").getAsLong()))));
        return obj("msspId", str(d, "msspId"));
    }

    /** A sign job for the doctor's prescriptions among the ids that still wait for a signature. */
    private static JsonObject signData(Store st, Request r) {
        JsonObject client = client(st, r);
        JsonObject d = byOpenId(st, r.need("openId"));
        JsonArray items = new JsonArray();
        for (JsonElement id : JsonParser.parseString(r.need("signDataIdList")).getAsJsonArray()) {
            JsonObject rx = st.find("bjca_recipes", "id", id.getAsString());
            if (rx != null && "0".equals(str(rx, "status")) && str(rx, "userId").equals(str(d, "userId"))
                    && str(rx, "clientId").equals(str(client, "clientId"))) {
                items.add(obj("businessId", str(rx, "id"), "data", str(rx, "content")));
            }
        }
        if (items.size() == 0) {
            throw new Refused("003x001", "处方不存在或已签名");
        }
        String id = "job-" + (st.list("bjca_jobs").size() + 1);
        st.list("bjca_jobs").add(obj("id", id, "clientId", str(client, "clientId"), "openId", str(d, "openId"),
                "items", items, "status", "0"));
        return obj("businessGroupId", id);
    }

    /** Checks every signature of the job with the doctor's certificate; only then marks the prescriptions signed. */
    private static JsonObject signSubmit(Store st, Request r) {
        client(st, r);
        JsonObject job = st.find("bjca_jobs", "id", r.need("businessGroupId"));
        if (job == null || !"0".equals(str(job, "status"))) {
            throw new Refused("003x003", "签名任务不存在或已提交");
        }
        JsonObject d = byOpenId(st, str(job, "openId"));
        JsonArray signed = JsonParser.parseString(r.need("signedDataList")).getAsJsonArray();
        if (signed.size() == 0) {
            throw new Refused("003x002", "签名数据为空");
        }
        for (JsonElement e : signed) {
            JsonObject s = e.getAsJsonObject();
            if (!verify(str(d, "cert"), data(job, str(s, "uniqueId")), str(s, "signP1Data"))) {
                throw new Refused("003x002", "签名验证失败：" + str(s, "uniqueId"));
            }
        }
        for (JsonElement e : signed) {
            JsonObject s = e.getAsJsonObject(), rx = st.find("bjca_recipes", "id", str(s, "uniqueId"));
            rx.addProperty("status", "1");
            rx.addProperty("signature", str(s, "signP1Data"));
            rx.addProperty("signedAt", Store.now());
        }
        job.addProperty("status", "1");
        return obj("businessGroupId", str(job, "id"));
    }

    /** A desktop login is authorised by the doctor whose certificate signed its job. */
    private static JsonObject oauthToken(Store st, Request r) {
        client(st, r);
        JsonObject login = st.find("bjca_qr_logins", "uuid", r.need("uuid"));
        if (login == null || !"0".equals(str(login, "status"))) {
            throw new Refused("005x001", "二维码已失效，请刷新电脑端二维码");
        }
        JsonObject d = byOpenId(st, r.need("openId"));
        JsonObject job = st.find("bjca_jobs", "id", str(login, "job"));
        if (!str(d, "cert").equals(r.need("userCert")) || !verify(str(d, "cert"), data(job, str(login, "uuid")), r.need("signData"))) {
            throw new Refused("003x002", "签名验证失败");
        }
        login.addProperty("status", "1");
        login.addProperty("userId", str(d, "userId"));
        job.addProperty("status", "1");
        return obj("uuid", str(login, "uuid"));
    }

    /** The data of a job's item, or null. */
    private static String data(JsonObject job, String businessId) {
        for (JsonElement e : job.getAsJsonArray("items")) {
            if (str(e.getAsJsonObject(), "businessId").equals(businessId)) {
                return str(e.getAsJsonObject(), "data");
            }
        }
        return null;
    }

    private static boolean verify(String cert, String data, String signature) {
        try {
            Signature check = Signature.getInstance("SHA256withRSA");
            check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(cert))));
            check.update(data.getBytes(StandardCharsets.UTF_8));
            return check.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return false;
        }
    }

    /** The SDK's openId of a certificate: the SHA-1 of its DER bytes in lower-case hex. */
    static String openId(String cert) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(Base64.getDecoder().decode(cert))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Refused("E0004", "证书格式错误");
        }
    }

    /**
     * A page of the certificate centre. Its forms are for the doctor that the server knows by what he
     * enters (doctorInfo: his activation code, or his name and ID number); a phone number in the
     * address (when given) fills them in beforehand.
     */
    private static String page(Store st, String[] page, Request r) {
        JsonObject d = st.find("bjca_doctors", "phoneNum", r.opt("phoneNum", ""));
        JsonObject client = st.list("bjca_clients").get(0).getAsJsonObject();
        String business = "{appId:'" + str(client, "appId") + "',userId:'" + str(d, "userId") + "',phoneNum:'"
                + str(d, "phoneNum") + "'";
        String form;
        switch (page[0]) {
            case "certDown":
                form = "<p>激活码 <input id='code'></p><button onclick=\"issue('activeCode='+code.value,'downloadCert',"
                        + "{activeCode:code.value})\">下载证书</button>";
                break;
            case "certFind":
            case "certUpdate":
                form = "<p>姓名 <input id='name'> 证件号 <input id='card'></p><button onclick=\"issue('name='+encodeURIComponent("
                        + "name.value)+'&cardNum='+card.value,'" + (page[0].equals("certFind") ? "recoverCert" : "updateCert")
                        + "',{name:name.value,cardNum:card.value})\">" + page[1] + "</button>";
                break;
            case "setStamp":
                form = "<canvas id='pad' width='300' height='120'></canvas><button onclick=\"android.saveHandSign(JSON.stringify("
                        + "{stamp:'hand',stampPic:pad.toDataURL().split(',')[1]}))\">保存签章</button>";
                break;
            default:
                form = "<a href='certDown.html'>下载证书</a> <a href='certFind.html'>找回证书</a> <a href='setStamp.html'>设置签章</a>"
                        + " <a href='certUpdate.html'>更新证书</a><script>android.getUserInfo()</script>";
        }
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + page[1] + "</title></head><body><h3>" + page[1]
                + "</h3>" + form + "<p id='msg'></p><script>var business=" + business + "},info={};"
                + "function issue(who,call,input){fetch('doctorInfo?'+who).then(x=>x.json()).then(x=>{if(x.status!='0'){"
                + "alert(x.message)}else{android[call](JSON.stringify(Object.assign(business,x.data,input)))}})}"
                + "function callback(r){if((r.businessId==101||r.businessId==102||r.businessId==112)"
                + "&&r.status=='0'){fetch('certInfo?openId='+r.openId).then(x=>x.json()).then(x=>{info=x.data;android.saveCertInfo("
                + "JSON.stringify(x.data))})}else if(r.status!='0'){alert(r.message)}else if(r.businessId==113){"
                + "msg.textContent='证书已保存，有效期至'+info.endDate}else if(r.businessId==103){msg.textContent='签章已保存'}"
                + "else if(r.businessId==100){msg.textContent=r.openId?'本机已有证书':'本机尚无证书'}}</script></body></html>";
    }
}
