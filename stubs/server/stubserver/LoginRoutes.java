// Stands in for the app server's start and login area (LoginApi, ChinaCalendarApi): Index/ads,
// Login/* (SMS codes, password, code, one-tap and third-party logins, registration, binding,
// password reset) and User/saasAuth, over the accounts in Store.
// One-tap login: the JVerification stand-in in the app issues tokens "jv-token:<phone>"; Login/tLogin
// takes the phone from such a token and logs it in, opening an account for a new phone.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import static stubserver.StubServer.ok;

final class LoginRoutes {
    static final String JV_TOKEN = "jv-token:";

    private LoginRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        server.route("api.php/Index/ads", r -> ads(st));
        server.route("api.php/Login/getCode", r -> {
            String phone = phone(r), type = r.need("type");
            boolean known = st.find("users", "phone", phone) != null;
            if (!type.matches("[1-4]")) {
                throw new Fail(0, "参数错误");
            } else if (type.equals("1") && known) {
                throw new Fail(0, "该手机号已注册");
            } else if ((type.equals("2") || type.equals("4")) && !known) {
                throw new Fail(0, "该手机号未注册");
            }
            st.sendSms(phone, type);
            return ok("验证码已发送", null);
        });
        server.route("api.php/Login/checkPhone", r -> {
            String phone = phone(r), type = r.need("type");
            boolean known = st.find("users", "phone", phone) != null;
            if (type.equals("1") && known) {
                throw new Fail(0, "该手机号已注册");
            }
            code(st, phone, type, r.need("code"));
            st.setVerified(phone, type);
            // binding a third-party login: 1 = the phone has an account to bind, 3 = a new account is needed
            return type.equals("3") && !known ? new Reply(3, "该手机号未注册，请设置用户名和密码", null) : ok("验证成功", null);
        });
        server.route("api.php/Login/pLogin", r -> {
            JsonObject a = st.find("users", "phone", phone(r));
            if (a == null) {
                throw new Fail(0, "该手机号未注册");
            }
            password(a, r.need("password"));
            return login(st, a);
        });
        server.route("api.php/Login/login", r -> {
            String name = r.need("account");
            JsonObject a = st.find("users", "account", name);
            a = a != null ? a : st.find("users", "phone", name);
            if (a == null) {
                throw new Fail(0, "用户名不存在");
            }
            password(a, r.need("password"));
            return login(st, a);
        });
        server.route("api.php/Login/cLogin", r -> {
            String phone = phone(r);
            JsonObject a = st.find("users", "phone", phone);
            if (a == null) {
                throw new Fail(0, "该手机号未注册");
            }
            code(st, phone, "4", r.need("code"));
            return login(st, a);
        });
        server.route("api.php/Login/tLogin", r -> {
            String token = r.need("loginToken");
            String phone = token.startsWith(JV_TOKEN) ? token.substring(JV_TOKEN.length()) : "";
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(0, "一键登录认证失败，请使用其他方式登录");
            }
            JsonObject a = st.find("users", "phone", phone);
            return login(st, a != null ? a : newAccount(st, phone, "", phone, ""));
        });
        server.route("api.php/Login/thirdLogin", r -> {
            JsonObject a = st.accountByThirdId(thirdType(r), r.need("unionid"));
            return a == null ? new Reply(2, "该账号尚未绑定手机号，请先绑定", null) : login(st, a);
        });
        server.route("api.php/Login/regt", r -> {
            String phone = unregistered(st, r, "1"), password = newPassword(r.need("password"));
            st.useVerified(phone, "1");
            return login(st, newAccount(st, phone, password, phone, ""));
        });
        server.route("api.php/Login/reg", r -> {
            String phone = unregistered(st, r, "1"), password = newPassword(r.need("password"));
            String account = freeAccountName(st, r);
            st.useVerified(phone, "1");
            return login(st, st.createAccount(phone, password, account, account, r.opt("province", "")));
        });
        server.route("api.php/Login/bind", r -> {
            String phone = phone(r), type = thirdType(r), id = r.need("unionid");
            verified(st, phone, "3");
            JsonObject a = st.find("users", "phone", phone);
            if (a == null) {
                throw new Fail(0, "该手机号未注册");
            }
            bindThird(st, a, type, id);
            st.useVerified(phone, "3");
            return login(st, a);
        });
        server.route("api.php/Login/bindReg", r -> {
            String phone = unregistered(st, r, "3"), type = thirdType(r), id = r.need("unionid");
            String password = newPassword(r.need("password")), account = freeAccountName(st, r);
            if (st.accountByThirdId(type, id) != null) {
                throw new Fail(0, "该第三方账号已绑定其他手机号");
            }
            JsonObject a = st.createAccount(phone, password, account, account, r.opt("province", ""));
            bindThird(st, a, type, id);
            st.useVerified(phone, "3");
            return login(st, a);
        });
        server.route("api.php/Login/resetPwd", r -> {
            String phone = phone(r), password = newPassword(r.need("new_password"));
            JsonObject a = st.find("users", "phone", phone);
            if (a == null) {
                throw new Fail(0, "该手机号未注册");
            }
            verified(st, phone, "2");
            a.addProperty("password", password);
            st.useVerified(phone, "2");
            return login(st, a);
        });
        server.route("api.php/User/saasAuth", r -> {
            JsonObject a = st.accountByToken(r.opt("token", ""));
            if (a == null) {
                throw new Fail(0, "登录已失效，请重新登录");
            }
            JsonObject saas = st.find("saas_accounts", "Account", r.need("saasAccount"));
            if (saas == null || !saas.get("Password").getAsString().equals(r.need("saasPwd"))) {
                throw new Fail(0, "SaaS账号或密码错误");
            }
            a.addProperty("LrSaasToken", saas.get("LrSaasToken").getAsString());
            a.addProperty("status", "3");
            JsonObject msg = new JsonObject();
            msg.addProperty("LrSaasToken", saas.get("LrSaasToken").getAsString());
            msg.addProperty("applyMsg", "认证成功");
            return ok("认证成功", msg);
        });
    }

    /** The newest enabled advert, its picture as a full URL. */
    private static Reply ads(Store st) {
        JsonObject newest = null;
        for (JsonElement e : st.list("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("enabled").getAsBoolean()
                    && (newest == null || ad.get("created").getAsString().compareTo(newest.get("created").getAsString()) > 0)) {
                newest = ad;
            }
        }
        if (newest == null) {
            throw new Fail(0, "暂无广告");
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"id", "pic", "jump_type", "url", "kind", "show_time"}) {
            info.add(k, newest.get(k));
        }
        info.addProperty("pic", StubServer.BASE + newest.get("pic").getAsString());
        JsonObject data = new JsonObject();
        data.add("info", info);
        return ok("获取成功", data);
    }

    /** A new session: BaseUser {"user":{...},"token":"..."}. */
    private static Reply login(Store st, JsonObject account) {
        String token = st.issueToken(account);
        JsonObject data = new JsonObject();
        data.add("user", Store.user(account));
        data.addProperty("token", token);
        return ok("登录成功", data);
    }

    private static JsonObject newAccount(Store st, String phone, String password, String account, String province) {
        return st.createAccount(phone, password, account, "用户" + phone.substring(phone.length() - 4), province);
    }

    private static String phone(Request r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(0, "请输入正确的手机号");
        }
        return phone;
    }

    /** The phone of a registration: checked by Login/checkPhone for this SMS type and not yet an account. */
    private static String unregistered(Store st, Request r, String smsType) {
        String phone = phone(r);
        if (st.find("users", "phone", phone) != null) {
            throw new Fail(0, "该手机号已注册");
        }
        verified(st, phone, smsType);
        return phone;
    }

    private static void verified(Store st, String phone, String smsType) {
        if (!st.isVerified(phone, smsType)) {
            throw new Fail(0, "请先验证手机号");
        }
    }

    private static void code(Store st, String phone, String type, String code) {
        if (!st.useSms(phone, type, code)) {
            throw new Fail(0, "验证码错误或已过期");
        }
    }

    private static void password(JsonObject account, String password) {
        if (!account.get("password").getAsString().equals(password)) {
            throw new Fail(0, "密码错误");
        }
    }

    private static String newPassword(String password) {
        if (password.length() < 6 || password.length() > 18) {
            throw new Fail(0, "您输入的密码格式不正确");
        }
        return password;
    }

    private static String freeAccountName(Store st, Request r) {
        String account = r.need("account");
        if (st.find("users", "account", account) != null) {
            throw new Fail(0, "该用户名已存在");
        }
        return account;
    }

    private static String thirdType(Request r) {
        String type = r.need("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Fail(0, "参数错误");
        }
        return type;
    }

    private static void bindThird(Store st, JsonObject account, String type, String id) {
        JsonObject other = st.accountByThirdId(type, id);
        if (other != null && other != account) {
            throw new Fail(0, "该第三方账号已绑定其他手机号");
        }
        account.getAsJsonObject("third").addProperty(type, id);
    }
}
