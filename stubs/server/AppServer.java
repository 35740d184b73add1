package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's own servers (the API host i.v.example and its siblings, the passport, the
 * pay server, the avatar upload and the help pages), which can't be had. One in-process server on
 * 127.0.0.1:80 and on :443 (TLS, certificate in server.p12) answers every path the app calls, for
 * every host, from state it keeps in memory: the catalogue read from data.json at start, and what the
 * app sends (accounts, sessions, profiles, follows, addresses, orders, wallets, notices, services).
 * The JVM reaches it with -Djdk.net.hosts.file=stubs/hosts and trusts it with
 * -Djavax.net.ssl.trustStore=stubs/server/trust.p12 -Djavax.net.ssl.trustStorePassword=appserver.
 * Sign-in (passport SMS, captcha, WeChat) and billing are plain stand-ins: SMS codes go to the log and
 * to smsCode(); any 4-character captcha passes; pay channels answer unpaid; WeChat sign-in fails unless
 * a test calls allowOAuth(true); only credit() and earn() add money to a wallet.
 */
public class AppServer {

    static final String API = "http://i.v.example";
    static final String DIR = System.getProperty("appserver.dir", "stubs/server");
    static final String PASS = "appserver";
    static final String COOKIE = "HHSID";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (v, t, c) -> new JsonPrimitive(v == Math.rint(v) ? (Number) v.longValue() : v))
            .create();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
    static final String[] STATUS = {"", "待支付", "待行家确认", "待约见", "待评价", "已完成", "待确认时间地点", "待确认完成", "申诉中", "已关闭"};

    static HttpServer http;
    static HttpsServer https;
    static ExecutorService pool;

    static Map<String, Object> data;
    static Map<String, Map<String, Object>> users;
    static Map<String, String> sessions;
    static Map<String, String> codes;
    static Map<String, Map<String, Object>> askers;
    static Map<String, byte[]> uploads;
    static List<Map<String, Object>> services, orders, addresses, notices, deals, topics, comments, payments;
    static Set<String> follows, plain;
    static boolean oauthOk;
    static int seq;

    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            load();
            pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "AppServer");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DIR + "/server.p12")) {
                ks.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", AppServer::handle);
                s.setExecutor(pool);
                s.start();
            }
        } catch (IOException | GeneralSecurityException e) {
            stop();
            throw new IllegalStateException("AppServer could not start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        http = null;
        https = null;
        pool = null;
    }

    /**
     * A test's own call: forgets what the app sent, back to the catalogue of data.json. New ids go
     * on from the last one given, as what the app keeps (IM messages, caches) may name old ones.
     */
    public static synchronized void reset() throws IOException {
        load();
    }

    /** The last code the passport "sent" to this phone by SMS, or null. */
    public static synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** The uid of the account registered with this phone, or null. */
    public static synchronized String uidOf(String mobile) {
        Map<String, Object> u = userByMobile(mobile);
        return u == null ? null : s(u, "uid");
    }

    /** A test's own call: an account with this phone and password (as the app sends it), made if absent; gives its uid. */
    public static synchronized String account(String mobile, String password) {
        Map<String, Object> u = userByMobile(mobile);
        if (u == null) {
            u = newUser(mobile);
        }
        u.put("password", password);
        return s(u, "uid");
    }

    /** A test's own call: publishes a release of the app, which the update check then offers. */
    public static synchronized void release(String version, boolean mustUpgrade, String notes) {
        dmap("company").put("version", version);
        dmap("company").put("mustupgrade", mustUpgrade);
        dmap("company").put("notes", notes);
    }

    /** Adds money to a wallet, as a recharge that a billing channel completed. */
    public static synchronized void credit(String uid, double yuan) {
        Map<String, Object> u = users.get(uid);
        u.put("balance", d(u.get("balance")) + yuan);
        deal(uid, yuan, 1, "充值", "余额充值", "");
    }

    /** Adds withdrawable service income to a wallet, as a completed order does. */
    public static synchronized void earn(String uid, double yuan) {
        Map<String, Object> u = users.get(uid);
        u.put("balance", d(u.get("balance")) + yuan);
        u.put("cash", d(u.get("cash")) + yuan);
        deal(uid, yuan, 3, "收入", "服务收入", "");
    }

    /** Dates the wallet's transactions so far on the first of last month; gives that month (yyyy-MM). */
    public static synchronized String lastMonth(String uid) {
        String month = YearMonth.now().minusMonths(1).toString();
        for (Map<String, Object> x : deals) {
            if (s(x, "uid").equals(uid)) {
                x.put("time", month + "-01 09:00");
            }
        }
        return month;
    }

    /** Whether a request for this path (lower case) came in over plain http, not TLS. */
    public static synchronized boolean plain(String path) {
        return plain.contains(path);
    }

    /** Lets WeChat (and QQ/Weibo) sign-in and the WeChat binding succeed; they fail by default. */
    public static synchronized void allowOAuth(boolean ok) {
        oauthOk = ok;
    }

    // ---------------------------------------------------------------- state

    @SuppressWarnings("unchecked")
    static void load() throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(DIR + "/data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        }
        users = new LinkedHashMap<>();
        sessions = new HashMap<>();
        codes = new HashMap<>();
        askers = new HashMap<>();
        uploads = new HashMap<>();
        services = new ArrayList<>();
        orders = new ArrayList<>();
        addresses = new ArrayList<>();
        notices = new ArrayList<>();
        deals = new ArrayList<>();
        topics = new ArrayList<>();
        comments = new ArrayList<>();
        payments = new ArrayList<>();
        follows = new HashSet<>();
        plain = new HashSet<>();
        oauthOk = false;
        seq = Math.max(seq, 5000);
        for (Map<String, Object> u : list("users")) {
            Map<String, Object> x = new LinkedHashMap<>(u);
            String uid = s(u, "uid");
            x.put("avatar", API + "/img/u" + uid + ".png");
            x.put("image", API + "/img/b" + uid + ".png");
            x.put("expert", true);
            x.put("more", new LinkedHashMap<>((Map<String, Object>) u.get("more")));
            users.put(uid, x);
        }
        for (Map<String, Object> sv : list("services")) {
            Map<String, Object> x = new LinkedHashMap<>(sv);
            x.put("status", "3");
            services.add(x);
        }
        for (Map<String, Object> c : list("comments")) {
            comments.add(new LinkedHashMap<>(c));
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> dmap(String key) {
        return (Map<String, Object>) data.get(key);
    }

    static String next() {
        return String.valueOf(++seq);
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        for (Map<String, Object> x : l) {
            if (s(x, key).equals(value)) {
                return x;
            }
        }
        return null;
    }

    static Map<String, Object> userByMobile(String mobile) {
        return find(new ArrayList<>(users.values()), "mobile", mobile);
    }

    static boolean expert(Map<String, Object> u) {
        return u != null && Boolean.TRUE.equals(u.get("expert"));
    }

    static void deal(String uid, double amt, int type, String name, String desc, String tourl) {
        deals.add(m("uid", uid, "amt", amt, "optype", type, "optname", name, "desc", desc, "time", now(), "tourl", tourl, "opstatus", "成功"));
    }

    /** A notice for uid: kind "order" (an order event, for role) or "sys" (type = detailurltype). */
    static void notice(String uid, String kind, String type, String title, String content, String url, Map<String, Object> order, String role) {
        notices.add(0, m("id", next(), "uid", uid, "kind", kind, "type", type, "title", title, "content", content,
                "url", url, "order", order, "role", role, "time", now(), "ts", System.currentTimeMillis() / 1000, "new", true));
    }

    // ---------------------------------------------------------------- http

    static class Req {
        String method, host, path, sid, newSid, type = "application/json;charset=utf-8";
        Map<String, String> p = new HashMap<>();
        Map<String, Object> me;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String uid() {
            return me == null ? "" : s(me, "uid");
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        q.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getRawPath().toLowerCase();
        q.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        parse(ex.getRequestURI().getRawQuery(), q.p);
        byte[] in = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.contains("x-www-form-urlencoded")) {
            parse(new String(in, StandardCharsets.UTF_8), q.p);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    q.sid = kv[1];
                }
            }
        }
        Object out;
        try {
            synchronized (AppServer.class) {
                q.me = q.sid == null ? null : users.get(sessions.get(q.sid));
                if (!(ex instanceof HttpsExchange)) {
                    plain.add(q.path);
                }
                out = route(q);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = err("5000", "服务器错误");
        }
        byte[] body;
        if (out == null) {
            body = ("no such path: " + q.path).getBytes(StandardCharsets.UTF_8);
            q.type = "text/plain;charset=utf-8";
        } else if (out instanceof byte[] b) {
            body = b;
        } else if (out instanceof String s) {
            body = s.getBytes(StandardCharsets.UTF_8);
            q.type = "text/html;charset=utf-8";
        } else {
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", q.type);
        if (q.newSid != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + q.newSid + "; Path=/");
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static Object route(Req q) {
        switch (q.path) {
            // -------- start, home, browse
            case "/ykapi/checkdownload": return checkUpdate(q);
            case "/download/taonao.apk": q.type = "application/vnd.android.package-archive"; return PNG;
            case "/ykapi/initinfo": return ok(m("platphone", s(dmap("company"), "platphone"), "searchhint", s(dmap("company"), "searchhint")));
            case "/ykapi/pushbind": return q.me == null ? login() : ok(m("accid", accid(q.uid()), "token", "tk" + q.uid()));
            case "/ykapi/appver": return done("");
            case "/yklunbo/list2api": case "/yklunbo/listapi": return ok(banners(list("banners")));
            case "/yklunbo/list3api": return ok(banners(list("ads")));
            case "/yklunbo/findapi": return page(banners(list("discover")), q);
            case "/ykdiscover/listapi": return discoverList(q);
            case "/ykservice/indextagapi": return indexTags(q);
            case "/ykapi/listlive": return lives(q);
            case "/yklive/detail": return livePage(q);
            case "/ykzt/indexlistapi": return subjects(q);
            case "/ykzt/detailapi": return subject(q);
            case "/yktag/tagtreeapi": return ok(tagTree());
            case "/ykservice/queryapi": return tagQuery(q);
            case "/yksearchwd/tagapi": return ok(m("hot", dmap("search").get("hot"), "recommend", dmap("search").get("recommend")));
            case "/ykservice/list1api": return filterList(q);
            case "/ykapi/search": return search(q);
            case "/ykservice/recommendapi": case "/ykservice/listapi": return page(cards(sv -> true), q);
            case "/tutor/listapi": return tutorList(q);
            case "/yktutor/getapi": return expertDetail(q, users.get(q.get("uid")), false);
            case "/previewapi": return preview(q);
            case "/ykservice/getapi": case "/service/get1api": return serviceDetail(q, find(services, "id", q.get("id")));
            case "/service/previewapi": return servicePreview(q);
            case "/ykorders/commlistapi": return commentList(q);
            case "/ykfollow/addapi": return follow(q, true);
            case "/ykfollow/unfollowapi": return follow(q, false);
            case "/yktutor/myfollowapi": return myFollows(q);
            // -------- passport and account
            case "/include/showcaptcha": q.type = "image/png"; return PNG;
            case "/mobile/send": return sendSms(q, false);
            case "/retrieve/sendsms": return sendSms(q, true);
            case "/mobile/hanghangreg": return register(q);
            case "/mobile/verify": return bindMobile(q);
            case "/mobile/login": return passwordLogin(q);
            case "/retrieve/verifyhashbymobile": return checkCode(q.get("mobile"), q.get("chptcode")) ? base("9999", "") : base("6002", "验证码错误");
            case "/retrieve/doresetbymobile": return resetPassword(q);
            case "/oauth/login": return oauthLogin(q);
            // Any code is accepted once allowOAuth(true) has been called, and the tokens, openid
            // and unionid are only the code with a prefix; WeChat's own access-token endpoint
            // rejects a code it did not issue or one that was already used.
            case "/weixin/accesstoken": return oauthOk
                    ? m("access_token", "wxat" + q.get("code"), "expires_in", 7200, "refresh_token", "wxrt" + q.get("code"),
                        "openid", "wxo" + q.get("code"), "scope", "snsapi_userinfo", "unionid", "wxu" + q.get("code"), "errcode", 0, "errmsg", "")
                    : m("errcode", 40029, "errmsg", "invalid code");
            case "/ykuser/infoapi": return q.me == null ? login() : ok(userJson(q.me));
            case "/ykuser/changeuserinfoapi": return changeUser(q);
            case "/ykuser/bindweixinapi": return bindWeixin(q);
            case "/ykuser/getorderuserapi": return orderUser(q);
            case "/avatar/uploadmobile": return uploadAvatar(q);
            case "/ykaddress/listapi": return q.me == null ? login() : ok(mine(addresses, q));
            case "/ykaddress/addapi": case "/ykaddress/updateapi": return saveAddress(q);
            case "/ykaddress/deleteapi": return q.me != null && addresses.remove(own(addresses, q)) ? done("删除成功") : err("3001", "地址不存在");
            // -------- orders and pay
            case "/ykservice/prebuyapi": return preBuy(q);
            case "/ykorders/buyapi": return buy(q);
            case "/ykpayment/mconfirm": return payConfirm(q);
            case "/ykpayment/walletpayapi": return walletPay(q);
            case "/ykpayment/sdkapi": return sdkPay(q);
            case "/ykpayment/wapapi": return page("收银台", "请在支付页面完成付款。订单尚未支付。");
            case "/ykorders/myorders1api": case "/ykorders/myordersapi": return myOrders(q);
            case "/ykorders/detail1api": return orderDetail(q);
            case "/ykorders/closeapi": return close(q);
            case "/ykorders/agreemeetapi": return arrange(q, 2);
            case "/ykorders/chgmeetapi": return arrange(q, 6);
            case "/ykorders/uagreemeetapi": return orderStep(q, "user", 6, 3, "买家已确认约见时间地点");
            case "/ykorders/urefusemeetapi": return orderStep(q, "user", 6, 6, "买家希望重新协商约见时间地点");
            case "/ykorders/finishmeetapi": return orderStep(q, "tutor", 3, 7, "行家已确认完成服务，请确认");
            case "/ykorders/ufinishmeetapi": return orderStep(q, "user", 7, 4, "买家已确认服务完成，服务费已转入钱包");
            case "/ykorders/appealapi": return orderStep(q, "user", 7, 8, "买家对订单提出了申诉");
            case "/ykorders/noticeconfirmapi": return remind(q);
            case "/ykorders/commentapi": return comment(q);
            case "/ykorders/commdetailapi": return commentDetail(q);
            case "/ykorders/precallapi": return precall(q);
            case "/ykorders/callapi": return call(q);
            case "/ykorders/chatdetailapi": return chatDetail(q);
            case "/ykapi/createteam": return createTeam(q);
            case "/ykapi/accidbyorderid": return accids(q);
            case "/ykapi/getorderbyteamid": return byTeam(q);
            // -------- wallet
            case "/ykaccount/balanceapi": return wallet(q);
            case "/ykdeal/listapi": return transactions(q);
            case "/ykmchpay/applyapi": return cashOut(q, false);
            case "/ykmchpay/bankapplyapi": return cashOut(q, true);
            case "/ykcard/bindbankapi": return bindCard(q);
            case "/card/prebankapi": return ok(m("banklist", list("banks")));
            // -------- notices
            case "/yknotice/getnumapi": return ok(m("num", q.me == null ? "0" : String.valueOf(unread(q.uid(), null))));
            case "/yknotice/listapi": return noticeList(q);
            case "/yknotice/listordersapi": return orderNotices(q);
            case "/yknotice/categoryapi": return categories(q);
            // -------- expert side
            case "/yktutor/myhomeapi": return expertHome(q);
            case "/yktutor/gapplyapi": return getApply(q);
            case "/yktutor/gprofileapi": return q.me == null ? login() : ok(template(s(q.me, "profile"), "aboutme", "yangli"));
            case "/ykservice/gcontentapi": return ok(template("", "service", "serviceyangli"));
            case "/yktutor/sapplyapi": return apply(q);
            case "/yktutor/simageapi": case "/ykservice/simageapi": return q.me == null ? login() : ok(m("image", store(q.get("image"))));
            case "/yktutor/smoreapi": return saveLink(q);
            case "/yktopic/listapi": return ok(viewpoints(q.get("uid")));
            case "/yktopic/addapi": return saveTopic(q);
            case "/yktopic/deleteapi": return q.me != null && topics.remove(own(topics, q)) ? done("删除成功") : err("3001", "观点不存在");
            case "/ykservice/gapplyapi": return getService(q);
            case "/ykservice/sapplyapi": return saveService(q);
            case "/ykservice/mylistapi": return q.me == null ? login() : ok(myServices(q));
            case "/ykservice/spriceapi": return setPrice(q);
            case "/ykservice/sstatusapi": return setStatus(q);
            default:
                if (q.path.startsWith("/img/")) {
                    q.type = "image/png";
                    return PNG;
                }
                if (q.path.startsWith("/upload/")) {
                    q.type = "image/jpeg";
                    return uploads.get(q.path);
                }
                return webPage(q);
        }
    }

    // ---------------------------------------------------------------- replies

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    static Map<String, Object> ok(Object r) {
        return m("e", "9999", "m", "", "r", r);
    }

    static Map<String, Object> done(String msg) {
        return m("e", "9999", "m", msg);
    }

    static Map<String, Object> err(String code, String msg) {
        return m("e", code, "m", msg);
    }

    static Map<String, Object> login() {
        return err("1001", "请先登录");
    }

    /** Passport and pay envelope: BaseResponse {e, m, level, r}. */
    static Map<String, Object> base(String code, String msg) {
        return m("e", code, "m", msg, "level", 0, "r", "");
    }

    static Map<String, Object> page(List<?> all, Req q) {
        int size = Math.max(1, q.num("pagenum", 10)), n = all.size(), p = Math.max(1, q.num("p", 1));
        int from = Math.min(n, (p - 1) * size), to = Math.min(n, p * size);
        return m("e", "9999", "m", "", "r", new ArrayList<>(all.subList(from, to)), "page", p, "totalpage", (n + size - 1) / size, "total", n);
    }

    static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + text.replace("\n", "</p><p>") + "</p></body></html>";
    }

    @SuppressWarnings("unchecked")
    static Object webPage(Req q) {
        List<String> pg = (List<String>) dmap("pages").get(q.path);
        if (pg != null) {
            return page(pg.get(0), pg.get(1));
        }
        if (q.path.equals("/yktutor/share")) {
            Map<String, Object> u = users.get(q.get("uid"));
            return u == null ? null : page(s(u, "name") + " " + s(u, "title"), s(u, "profile"));
        }
        return null;
    }

    static String s(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        if (v instanceof Double dv && dv == Math.floor(dv)) {
            return String.valueOf(dv.longValue());
        }
        return v == null ? "" : v.toString();
    }

    static double d(Object v) {
        if (v instanceof Number n) {
            return n.doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String yuan(double v) {
        return String.format("%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String accid(String uid) {
        return "hh" + uid;
    }

    static String store(String base64) {
        if (base64.isEmpty()) {
            return "";
        }
        String path = "/upload/" + next() + ".jpg";
        uploads.put(path, Base64.getMimeDecoder().decode(base64));
        return API + path;
    }

    static List<Map<String, Object>> mine(List<Map<String, Object>> l, Req q) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : l) {
            if (s(x, "uid").equals(q.uid())) {
                r.add(x);
            }
        }
        return r;
    }

    /** The caller's own record with the request's id. */
    static Map<String, Object> own(List<Map<String, Object>> l, Req q) {
        Map<String, Object> x = find(l, "id", q.get("id"));
        return x != null && s(x, "uid").equals(q.uid()) ? x : null;
    }

    static String optName(String key, String id) {
        Map<String, Object> o = find(list(key), "id", id);
        return o == null ? "" : s(o, "name");
    }

    static String city(Map<String, Object> u) {
        Object c = dmap("cities").get(s(u, "cityid"));
        return c == null ? "" : c.toString();
    }

    static String area(String id) {
        Object a = dmap("areas").get(id);
        return a == null ? "" : a.toString();
    }

    // ---------------------------------------------------------------- catalogue

    static String tutorUrl(String uid) {
        return API + "/yktutor/getApi?uid=" + uid;
    }

    static String serviceUrl(String id) {
        return API + "/ykservice/getApi?id=" + id;
    }

    static String listUrl(String tagid) {
        return API + "/ykservice/list1Api?tagid=" + tagid;
    }

    static String img(Map<String, Object> u) {
        return s(u, "image").isEmpty() ? s(u, "avatar") : s(u, "image");
    }

    static List<Map<String, Object>> banners(List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> b : l) {
            String t = s(b, "target");
            String url = switch (s(b, "types")) {
                case "yktutor" -> tutorUrl(t);
                case "ykservice" -> serviceUrl(t);
                case "ykzhuanti" -> API + "/ykzt/detailApi?id=" + t;
                case "yktutorlist" -> API + "/ykdiscover/listApi?id=" + s(b, "id");
                default -> API + t;
            };
            r.add(m("id", s(b, "id"), "urltitle", s(b, "urltitle"), "image", API + "/img/ad" + s(b, "id") + ".png", "detailurl", url, "types", s(b, "types")));
        }
        return r;
    }

    static List<Map<String, Object>> online(String uid) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> sv : services) {
            if (s(sv, "uid").equals(uid) && s(sv, "status").equals("3")) {
                r.add(sv);
            }
        }
        return r;
    }

    static String topTag(String tagid) {
        for (Map<String, Object> t : list("tags")) {
            if (s(t, "id").equals(tagid) || find(sub(t), "id", tagid) != null) {
                return s(t, "id");
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> sub(Map<String, Object> tag) {
        return (List<Map<String, Object>>) tag.get("sub");
    }

    static String tagName(String id) {
        for (Map<String, Object> t : list("tags")) {
            Map<String, Object> c = find(sub(t), "id", id);
            if (c != null) {
                return s(c, "name");
            }
            if (s(t, "id").equals(id)) {
                return s(t, "name");
            }
        }
        return "";
    }

    static int followers(String uid) {
        int n = 0;
        for (String f : follows) {
            if (f.endsWith(">" + uid)) {
                n++;
            }
        }
        return n;
    }

    static int meets(String uid) {
        int n = (int) d(users.get(uid).get("meets"));
        for (Map<String, Object> o : orders) {
            if (s(o, "tuid").equals(uid) && (s(o, "status").equals("4") || s(o, "status").equals("5"))) {
                n++;
            }
        }
        return n;
    }

    static List<Map<String, Object>> commentsOf(String tuid) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            if (s(c, "tuid").equals(tuid)) {
                r.add(c);
            }
        }
        r.sort(Comparator.comparing((Map<String, Object> c) -> s(c, "time")).reversed());
        return r;
    }

    static double score(String uid) {
        List<Map<String, Object>> cs = commentsOf(uid);
        double sum = 0;
        for (Map<String, Object> c : cs) {
            sum += d(c.get("scoregrade"));
        }
        return cs.isEmpty() ? 0 : sum / cs.size();
    }

    static String priceTag(Map<String, Object> sv) {
        return "￥" + s(sv, "price") + "/" + s(sv, "priceunit");
    }

    /** One row of the expert lists: the expert with one of their services (every list model's keys). */
    static Map<String, Object> card(Map<String, Object> u, Map<String, Object> sv) {
        String uid = s(u, "uid");
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map<String, Object> x : online(uid)) {
            if (!tagName(s(x, "tagid")).isEmpty()) {
                tags.add(m("name", tagName(s(x, "tagid"))));
            }
        }
        int f = followers(uid);
        return m("id", s(sv, "id"), "uid", uid, "avatar", s(u, "avatar"), "image", img(u), "name", s(u, "name"),
                "title", s(sv, "title"), "tutortitle", s(u, "title"), "company", s(u, "company"), "addr", city(u),
                "servicecity", city(u), "meettype", s(sv, "meettype"), "meettypetag", optName("meettypes", s(sv, "meettype")),
                "discount", "", "follower", String.valueOf(f), "followtag", f + "人想见", "tags", tags, "pricetag", priceTag(sv),
                "hasmeettag", meets(uid) + "人见过", "newtag", "", "tutorurl", tutorUrl(uid), "detailurl", serviceUrl(s(sv, "id")));
    }

    /** Expert rows: each expert once, with their first online service that the filter accepts. */
    static List<Map<String, Object>> cards(Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            for (Map<String, Object> sv : online(s(u, "uid"))) {
                if (filter.test(sv)) {
                    r.add(card(u, sv));
                    break;
                }
            }
        }
        return r;
    }

    static double price(Map<String, Object> card) {
        return d(find(services, "id", s(card, "id")).get("price"));
    }

    static Object filterList(Req q) {
        String tag = q.get("tagid");
        Map<String, Object> range = find(list("prices"), "id", q.get("priceid"));
        List<Map<String, Object>> r = cards(sv -> (tag.isEmpty() || tag.equals("0") || s(sv, "tagid").equals(tag) || topTag(s(sv, "tagid")).equals(tag))
                && (range == null || d(sv.get("price")) >= d(range.get("min")) && d(sv.get("price")) < d(range.get("max"))));
        switch (q.get("order")) {
            case "hasmeet" -> r.sort(Comparator.comparingInt((Map<String, Object> c) -> meets(s(c, "uid"))).reversed());
            case "score" -> r.sort(Comparator.comparingDouble((Map<String, Object> c) -> score(s(c, "uid"))).reversed());
            case "price" -> r.sort(Comparator.comparingDouble(AppServer::price));
            default -> { }
        }
        return page(r, q);
    }

    static Object search(Req q) {
        String w = q.get("q").toLowerCase();
        return page(cards(sv -> {
            Map<String, Object> u = users.get(s(sv, "uid"));
            return (s(u, "name") + s(u, "title") + s(u, "company") + s(sv, "title") + tagName(s(sv, "tagid")) + tagName(topTag(s(sv, "tagid"))))
                    .toLowerCase().contains(w);
        }), q);
    }

    static Object tutorList(Req q) {
        String tag = q.get("tag");
        List<Map<String, Object>> r = cards(sv -> tag.isEmpty() || s(sv, "tagid").equals(tag) || topTag(s(sv, "tagid")).equals(tag));
        if (q.get("order").equals("price") || !q.get("seq").isEmpty()) {
            r.sort(Comparator.comparingDouble(AppServer::price));
            if (q.get("seq").equals("desc")) {
                java.util.Collections.reverse(r);
            }
        }
        return page(r, q);
    }

    static Object indexTags(Req q) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> t : list("tags")) {
            r.add(m("tagid", Integer.parseInt(s(t, "id")), "name", s(t, "name"), "icon", API + "/img/tag" + s(t, "id") + ".png",
                    "detailurl", listUrl(s(t, "id")), "detail1url", listUrl(s(t, "id"))));
        }
        r.add(m("tagid", 0, "name", "全部分类", "icon", API + "/img/tag0.png", "detailurl", API + "/yktag/tagTreeApi", "detail1url", API + "/yktag/tagTreeApi"));
        return page(r, q);
    }

    static List<Map<String, Object>> tagTree() {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> t : list("tags")) {
            r.add(m("info", m("id", s(t, "id"), "name", s(t, "name"), "detailurl", listUrl(s(t, "id")), "icon", API + "/img/tag" + s(t, "id") + ".png"),
                    "subtree", subTags(t)));
        }
        return r;
    }

    static List<Map<String, Object>> subTags(Map<String, Object> t) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : sub(t)) {
            r.add(m("id", s(c, "id"), "name", s(c, "name"), "pid", s(t, "id"), "detailurl", listUrl(s(c, "id"))));
        }
        return r;
    }

    static Object tagQuery(Req q) {
        Map<String, Object> t = find(list("tags"), "id", topTag(q.get("tagid")));
        if (t == null) {
            return err("2001", "分类不存在");
        }
        List<Map<String, Object>> prices = new ArrayList<>();
        prices.add(m("id", "0", "name", "清空筛选"));
        for (Map<String, Object> p : list("prices")) {
            prices.add(m("id", s(p, "id"), "name", s(p, "name")));
        }
        return ok(m("tagid", q.get("tagid"), "taginfo", m("id", s(t, "id"), "name", s(t, "name"), "detailurl", listUrl(s(t, "id"))),
                "subtree", subTags(t), "pricerange", prices));
    }

    static Object lives(Req q) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> l : list("lives")) {
            Map<String, Object> u = users.get(s(l, "uid"));
            r.add(m("id", s(l, "id"), "image", API + "/img/live" + s(l, "id") + ".png", "avatar", s(u, "avatar"), "name", s(u, "name"),
                    "title", s(l, "title"), "num", s(l, "num"), "status", s(l, "status"), "start", s(l, "start"),
                    "detailurl", API + "/yklive/detail?id=" + s(l, "id")));
        }
        return page(r, q);
    }

    static Object livePage(Req q) {
        Map<String, Object> l = find(list("lives"), "id", q.get("id"));
        return l == null ? null : page(s(l, "title"), s(users.get(s(l, "uid")), "name") + " · " + s(l, "start") + " · " + s(l, "num") + "人观看");
    }

    static Object subjects(Req q) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> z : list("subjects")) {
            r.add(m("id", s(z, "id"), "image", API + "/img/zt" + s(z, "id") + ".png", "detailurl", API + "/ykzt/detailApi?id=" + s(z, "id")));
        }
        return page(r, q);
    }

    @SuppressWarnings("unchecked")
    static Object subject(Req q) {
        Map<String, Object> z = find(list("subjects"), "id", q.get("id"));
        if (z == null) {
            return err("2001", "专题不存在");
        }
        List<Map<String, Object>> experts = new ArrayList<>();
        for (String uid : (List<String>) z.get("uids")) {
            List<Map<String, Object>> sv = online(uid);
            if (!sv.isEmpty()) {
                experts.add(card(users.get(uid), sv.get(0)));
            }
        }
        return ok(m("ztinfo", m("title", s(z, "title"), "image", API + "/img/zt" + s(z, "id") + ".png", "sharecontent", s(z, "sharecontent"),
                "shareurl", API + "/ykzt/detailApi?id=" + s(z, "id")), "servicelist", experts));
    }

    /** A row of the discover and followed-expert lists (ExpertDetail). */
    static Map<String, Object> brief(Map<String, Object> u) {
        List<Map<String, Object>> sv = new ArrayList<>();
        for (Map<String, Object> x : online(s(u, "uid"))) {
            sv.add(m("name", s(x, "title"), "price", priceTag(x)));
        }
        return m("uid", s(u, "uid"), "name", s(u, "name"), "title", s(u, "title"), "image", img(u), "services", sv,
                "pubtime", s(u, "pubtime").isEmpty() ? today() : s(u, "pubtime"), "wantyue", followers(s(u, "uid")) + "人想见",
                "detailurl", tutorUrl(s(u, "uid")));
    }

    @SuppressWarnings("unchecked")
    static Object discoverList(Req q) {
        Map<String, Object> c = find(list("discover"), "id", q.get("id"));
        if (c == null || c.get("uids") == null) {
            return err("2001", "列表不存在");
        }
        List<Map<String, Object>> r = new ArrayList<>();
        for (String uid : (List<String>) c.get("uids")) {
            r.add(brief(users.get(uid)));
        }
        return page(r, q);
    }

    static Object myFollows(Req q) {
        if (q.me == null) {
            return login();
        }
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            if (follows.contains(q.uid() + ">" + s(u, "uid"))) {
                r.add(brief(u));
            }
        }
        return page(r, q);
    }

    static Object follow(Req q, boolean on) {
        String tuid = q.get("tutoruid");
        if (q.me == null) {
            return login();
        }
        if (!expert(users.get(tuid))) {
            return err("2001", "行家不存在");
        }
        if (on) {
            follows.add(q.uid() + ">" + tuid);
        } else {
            follows.remove(q.uid() + ">" + tuid);
        }
        return ok(m("uid", tuid, "follower", String.valueOf(followers(tuid)), "hasfollow", on));
    }

    static Map<String, Object> lastComment(String tuid) {
        List<Map<String, Object>> cs = commentsOf(tuid);
        Map<String, Object> c = cs.isEmpty() ? new HashMap<>() : cs.get(0);
        return m("uid", s(c, "uid"), "comment", s(c, "comment"), "comment_time", s(c, "time"), "name", s(c, "name"),
                "scoregrade", s(c, "scoregrade"), "rows", String.valueOf(cs.size()), "avatar", s(c, "avatar"),
                "commlisturl", API + "/ykorders/commlistapi?tuid=" + tuid);
    }

    static Map<String, Object> serviceItem(Map<String, Object> sv) {
        String mt = optName("meettypes", s(sv, "meettype"));
        return m("id", s(sv, "id"), "image", img(users.get(s(sv, "uid"))), "addr", city(users.get(s(sv, "uid"))), "hasmeettag", meets(s(sv, "uid")) + "人见过",
                "title", s(sv, "title"), "description", s(sv, "content"), "price", s(sv, "price"), "pricetag", priceTag(sv), "oldprice", "",
                "detailurl", serviceUrl(s(sv, "id")), "detailurl1", serviceUrl(s(sv, "id")), "meettype", s(sv, "meettype"),
                "meettimetag", optName("meettimes", s(sv, "meettime")), "discount", "", "priceunit", s(sv, "priceunit"),
                "meettypetag", mt, "newmeettypetag", mt);
    }

    /** The expert page (MentorDetailModel2, and the older MentorDetailModel keys). */
    @SuppressWarnings("unchecked")
    static Object expertDetail(Req q, Map<String, Object> u, boolean preview) {
        if (!expert(u) && !preview) {
            return err("2001", "行家不存在");
        }
        String uid = s(u, "uid");
        List<Map<String, Object>> hl = new ArrayList<>(), prof = new ArrayList<>(), sv = new ArrayList<>(), lv = new ArrayList<>(),
                tp = new ArrayList<>(), more = new ArrayList<>();
        Object h = u.get("highlights");
        if (h instanceof List) {
            for (Object x : (List<Object>) h) {
                hl.add(m("id", String.valueOf(hl.size() + 1), "detail", x));
            }
        }
        for (String w : s(u, "profile").split("\n")) {
            if (!w.isEmpty()) {
                prof.add(m("word", w, "image", ""));
            }
        }
        for (Map<String, Object> x : online(uid)) {
            sv.add(serviceItem(x));
        }
        for (Map<String, Object> l : list("lives")) {
            if (s(l, "uid").equals(uid)) {
                lv.add(m("id", s(l, "id"), "detailurl", API + "/yklive/detail?id=" + s(l, "id"), "start", s(l, "start"),
                        "image", API + "/img/live" + s(l, "id") + ".png", "title", s(l, "title"), "num", s(l, "num")));
            }
        }
        for (Map<String, Object> t : viewpoints(uid)) {
            tp.add(m("id", s(t, "id"), "title", s(t, "title"), "detailurl", s(t, "url")));
        }
        for (Map<String, Object> x : links(u)) {
            if (!s(x, "detailurl").isEmpty()) {
                more.add(m("image", s(x, "image"), "name", s(x, "name"), "detailurl", s(x, "detailurl")));
            }
        }
        boolean followed = follows.contains(q.uid() + ">" + uid);
        return ok(m("uid", uid, "name", s(u, "name"), "image", img(u), "title", s(u, "title"), "company", s(u, "company"), "addr", city(u),
                "hasmeettag", meets(uid) + "人见过", "sharetitle", s(u, "name") + "：" + s(u, "title"), "shareurl", API + "/yktutor/share?uid=" + uid,
                "sharecontent", s(u, "profile"), "highlights", hl, "services", sv, "profile", prof, "zhibo", lv, "topic", tp,
                "chkcuruser", q.me != null && !q.uid().equals(uid), "follower", String.valueOf(followers(uid)), "hasfollow", followed,
                "followurl", API + "/ykfollow/addApi?tutoruid=" + uid, "unfollowurl", API + "/ykfollow/unFollowApi?tutoruid=" + uid,
                "platphone", s(dmap("company"), "platphone"), "more", more, "comment", lastComment(uid)));
    }

    /** The expert page as it would look with the application form's values (preview.example/previewApi). */
    static Object preview(Req q) {
        if (q.me == null) {
            return login();
        }
        Map<String, Object> u = new LinkedHashMap<>(q.me);
        u.put("cityid", q.get("city"));
        u.put("company", q.get("company"));
        u.put("title", q.get("company"));
        u.put("image", q.get("image"));
        u.put("name", q.get("name"));
        u.put("profile", q.get("profile"));
        return expertDetail(q, u, true);
    }

    /** The service page (MentorMeetModel, MentorCourseModel and MentorServiceDetailModel keys). */
    static Object serviceDetail(Req q, Map<String, Object> sv) {
        if (sv == null) {
            return err("2001", "服务不存在");
        }
        Map<String, Object> u = users.get(s(sv, "uid"));
        String uid = s(u, "uid"), mt = optName("meettypes", s(sv, "meettype")), tt = optName("meettimes", s(sv, "meettime"));
        List<Map<String, Object>> words = new ArrayList<>(), hl = new ArrayList<>();
        for (String w : s(sv, "content").split("\n")) {
            words.add(m("word", w, "image", ""));
        }
        Map<String, Object> r = m("id", s(sv, "id"), "image", img(u), "sharetitle", s(sv, "title"), "shareurl", serviceUrl(s(sv, "id")),
                "sharecontent", s(sv, "content"), "s_title", s(sv, "title"), "s_content", words, "s_pricetag", priceTag(sv),
                "s_meettype", s(sv, "meettype"), "s_meettypetag", mt, "s_meettimetag", tt, "s_price", s(sv, "price"),
                "s_priceunit", s(sv, "priceunit"), "s_oldprice", "", "s_sevicecity", city(u), "s_hasmeettag", meets(uid) + "人见过",
                "uid", uid, "discount", "", "avatar", s(u, "avatar"), "name", s(u, "name"), "title", s(u, "title"), "addr", city(u),
                "hasmeettag", meets(uid) + "人见过", "chkcuruser", q.me != null && !q.uid().equals(uid), "highlights", hl,
                "hasfollow", follows.contains(q.uid() + ">" + uid), "followurl", API + "/ykfollow/addApi?tutoruid=" + uid,
                "unfollowurl", API + "/ykfollow/unFollowApi?tutoruid=" + uid, "platphone", s(dmap("company"), "platphone"),
                "prebuyurl", API + "/ykservice/prebuyApi?id=" + s(sv, "id"), "prebuypreviewurl", "", "preview", s(sv, "preview").isEmpty() ? "0" : "1",
                "tutorurl", tutorUrl(uid), "meet_type", mt, "meet_addr", city(u), "meet_time", tt, "meet_memo", "",
                "comment", lastComment(uid));
        return ok(r);
    }

    static Object servicePreview(Req q) {
        if (q.me == null) {
            return login();
        }
        Map<String, Object> sv = m("id", q.get("id"), "uid", q.uid(), "title", q.get("title"), "meettype", q.get("meettype"),
                "meettime", q.get("meettime"), "price", q.get("price"), "priceunit", q.get("priceunit"), "content", q.get("content"), "preview", "1");
        return serviceDetail(q, sv);
    }

    static Object commentList(Req q) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : commentsOf(q.get("tuid"))) {
            r.add(m("uid", s(c, "uid"), "name", s(c, "name"), "avatar", s(c, "avatar"), "scoregrade", s(c, "scoregrade"),
                    "comment", s(c, "comment"), "comment_time", s(c, "time")));
        }
        return page(r, q);
    }

    // ---------------------------------------------------------------- passport and account

    static void session(Req q, Map<String, Object> u) {
        q.newSid = Long.toHexString(new Random().nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(q.newSid, s(u, "uid"));
        q.me = u;
    }

    /** The latest release is offered when it is newer than the version the app sends. */
    static Object checkUpdate(Req q) {
        Map<String, Object> c = dmap("company");
        String[] latest = s(c, "version").split("\\."), mine = q.get("version").split("\\.");
        int cmp = 0;
        for (int i = 0; i < Math.max(latest.length, mine.length) && cmp == 0; i++) {
            cmp = Integer.compare(i < latest.length ? Integer.parseInt(latest[i]) : 0, i < mine.length && !mine[i].isEmpty() ? Integer.parseInt(mine[i]) : 0);
        }
        return ok(m("hasNew", cmp > 0, "mustUpgrade", Boolean.TRUE.equals(c.get("mustupgrade")), "versionName", s(c, "version"),
                "size", PNG.length + "B", "downloadUrl", API + "/download/taonao.apk", "updateNotes", s(c, "notes")));
    }

    static Map<String, Object> newUser(String mobile) {
        String uid = next();
        Map<String, Object> u = m("uid", uid, "name", mobile.length() > 4 ? "用户" + mobile.substring(mobile.length() - 4) : "用户" + uid,
                "mobile", mobile, "avatar", "", "image", "", "gender", "", "cityid", "", "company", "", "title", "", "content", "",
                "age", "", "profile", "", "expert", false, "balance", 0.0, "cash", 0.0, "more", new LinkedHashMap<String, Object>());
        users.put(uid, u);
        return u;
    }

    static boolean checkCode(String mobile, String code) {
        return !code.isEmpty() && code.equals(codes.get(mobile));
    }

    static Object sendSms(Req q, boolean forReset) {
        String mobile = q.get("mobile"), captcha = q.p.containsKey("randcaptcha") ? q.get("randcaptcha") : q.get("captcode");
        if (!mobile.matches("1\\d{10}")) {
            return base("6001", "请输入正确的手机号");
        }
        if (!captcha.isEmpty() && captcha.length() != 4) {
            return base("6003", "图片验证码错误");
        }
        Map<String, Object> u = userByMobile(mobile);
        if (forReset && u == null) {
            return base("6011", "该手机号尚未注册");
        }
        if (!forReset && u != null && (s(u, "password").length() > 0 || u != q.me)) {
            Map<String, Object> r = base("6012", "该手机号已注册");
            r.put("level", 1);
            return r;
        }
        String code = String.format("%04d", new Random().nextInt(10000));
        codes.put(mobile, code);
        askers.put(mobile, q.me);
        System.out.println("[AppServer] SMS to " + mobile + ": 验证码 " + code);
        return base("9999", "验证码已发送");
    }

    static Object register(Req q) {
        String mobile = q.get("mobile");
        if (!checkCode(mobile, q.get("captcha"))) {
            return base("6002", "短信验证码错误");
        }
        if (userByMobile(mobile) != null) {
            return base("6012", "该手机号已注册");
        }
        if (q.get("password").isEmpty()) {
            return base("6004", "请输入密码");
        }
        Map<String, Object> u = newUser(mobile);
        u.put("password", q.get("password"));
        codes.remove(mobile);
        session(q, u);
        Map<String, Object> r = base("9999", "注册成功");
        r.put("r", s(u, "uid"));
        return r;
    }

    /** Phone binding after a third-party first sign-in: the code proves the phone, bound to the account that asked for it. */
    static Object bindMobile(Req q) {
        String mobile = q.get("mobile");
        if (!checkCode(mobile, q.get("captcha"))) {
            return base("6002", "短信验证码错误");
        }
        codes.remove(mobile);
        Map<String, Object> u = userByMobile(mobile);
        if (u == null) {
            u = askers.get(mobile) != null ? askers.get(mobile) : newUser(mobile);
            u.put("mobile", mobile);
        }
        session(q, u);
        return base("9999", "绑定成功");
    }

    static Object passwordLogin(Req q) {
        Map<String, Object> u = userByMobile(dec(q.get("username")));
        if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(q.get("password"))) {
            return m("code", "fail", "msg", "用户名或密码错误");
        }
        session(q, u);
        return m("uid", s(u, "uid"), "username", s(u, "name"), "email", "", "token", q.newSid, "code", "succ", "msg", "登录成功");
    }

    static Object resetPassword(Req q) {
        String mobile = q.get("mobile");
        Map<String, Object> u = userByMobile(mobile);
        if (u == null || !checkCode(mobile, q.get("chptcode"))) {
            return err("6002", "验证码错误");
        }
        if (q.get("password").isEmpty()) {
            return err("6004", "请输入密码");
        }
        u.put("password", q.get("password"));
        codes.remove(mobile);
        return done("密码已重置");
    }

    static Object oauthLogin(Req q) {
        String connect = q.get("type") + ":" + q.get("connectid");
        if (!oauthOk || q.get("connectid").isEmpty()) {
            return m("e", "6020", "m", "第三方登录失败", "code", "fail", "msg", "第三方登录失败");
        }
        Map<String, Object> u = find(new ArrayList<>(users.values()), "connect", connect);
        String method = "login";
        if (u == null) {
            u = newUser("");
            u.put("connect", connect);
            method = "reg";
        }
        session(q, u);
        return m("e", "9999", "m", "", "code", "succ", "msg", "", "r", m("uid", s(u, "uid"), "method", method));
    }

    static Object bindWeixin(Req q) {
        if (q.me == null) {
            return login();
        }
        if (!oauthOk || q.get("connectid").isEmpty()) {
            return err("6020", "微信授权失败");
        }
        q.me.put("wxbind", q.get("connectid"));
        return done("绑定成功");
    }

    static String ageTag(String age) {
        return age.matches("(19|20)\\d\\d") ? age.charAt(2) + "0后" : age;
    }

    static Map<String, Object> userJson(Map<String, Object> u) {
        String uid = s(u, "uid");
        int filled = 0, newOrders = 0;
        for (String k : new String[]{"name", "gender", "cityid", "company", "age", "content", "avatar"}) {
            filled += s(u, k).isEmpty() ? 0 : 1;
        }
        for (Map<String, Object> o : orders) {
            newOrders += s(o, "tuid").equals(uid) && s(o, "status").equals("2") ? 1 : 0;
        }
        return m("uid", uid, "name", s(u, "name"), "gender", s(u, "gender"), "mobile", s(u, "mobile"), "lev1", "", "lev2", "",
                "avatar", s(u, "avatar"), "content", s(u, "content"), "title", s(u, "title"), "balance_yuan", yuan(d(u.get("balance"))),
                "cityid", s(u, "cityid"), "citytag", city(u), "age", s(u, "age"), "agetag", ageTag(s(u, "age")), "company", s(u, "company"),
                "tstatus", expert(u) ? "2" : "1", "percent", filled * 100 / 7 + "%", "weixin", s(u, "weixin"), "newordercount", String.valueOf(newOrders));
    }

    static Object changeUser(Req q) {
        if (q.me == null) {
            return login();
        }
        if (q.get("name").isEmpty()) {
            return err("3002", "请填写姓名");
        }
        for (String[] k : new String[][]{{"name", "name"}, {"gender", "gender"}, {"city", "cityid"}, {"company", "company"}, {"age", "age"}, {"content", "content"}}) {
            if (q.p.containsKey(k[0])) {
                q.me.put(k[1], q.get(k[0]));
            }
        }
        return done("保存成功");
    }

    static Object uploadAvatar(Req q) {
        if (q.me == null) {
            return m("code", "fail", "e", "1001", "m", "请先登录");
        }
        if (q.get("image").isEmpty()) {
            return m("code", "fail", "e", "3003", "m", "图片为空");
        }
        q.me.put("avatar", store(q.get("image")));
        return m("code", "succ", "e", "9999", "m", "上传成功");
    }

    /** The buyer of an order, to either side (OrderUser and UserModel keys). */
    static Object orderUser(Req q) {
        Map<String, Object> o = find(orders, "id", q.get("orderid"));
        if (q.me == null) {
            return login();
        }
        if (o == null || !party(o, q.uid())) {
            return err("4001", "订单不存在");
        }
        Map<String, Object> r = userJson(users.get(s(o, "uid")));
        r.put("name", s(o, "uname"));
        r.put("company", s(o, "ucompany"));
        r.put("content", s(o, "ucontent"));
        r.put("weixin", s(o, "uweixin"));
        r.put("title", s(o, "ucompany"));
        r.put("question", s(o, "answer3"));
        return ok(r);
    }

    static Object saveAddress(Req q) {
        if (q.me == null) {
            return login();
        }
        Map<String, Object> a = q.path.endsWith("addapi") ? m("id", next(), "uid", q.uid(), "isdefault", false) : own(addresses, q);
        if (a == null) {
            return err("3001", "地址不存在");
        }
        if (q.get("detail").isEmpty() || q.get("lev1").isEmpty()) {
            return err("3002", "请填写完整的地址");
        }
        a.put("lev1id", q.get("lev1"));
        a.put("lev2id", q.get("lev2"));
        a.put("lev1name", area(q.get("lev1")));
        a.put("lev2name", area(q.get("lev2")));
        a.put("shortaddr", area(q.get("lev1")) + area(q.get("lev2")));
        a.put("detail", q.get("detail"));
        if (!addresses.contains(a)) {
            a.put("isdefault", mine(addresses, q).isEmpty());
            addresses.add(a);
        }
        return done("保存成功");
    }

    // ---------------------------------------------------------------- orders

    static boolean party(Map<String, Object> o, String uid) {
        return s(o, "uid").equals(uid) || s(o, "tuid").equals(uid);
    }

    static String detailUrl(Map<String, Object> o, String role) {
        return API + "/ykorders/detail1api?id=" + s(o, "id") + "&role=" + role;
    }

    /** An order as one party sees it: the keys of every order model; action URLs only where the action applies. */
    static Map<String, Object> orderJson(Map<String, Object> o, String role) {
        String id = s(o, "id"), st = s(o, "status"), a = API + "/ykorders/";
        boolean user = role.equals("user"), active = "3678".contains(st);
        Map<String, Object> t = users.get(s(o, "tuid")), u = users.get(s(o, "uid"));
        Map<String, Object> sv = find(services, "id", s(o, "sid"));
        String close = user && (st.equals("1") || st.equals("2")) || !user && (st.equals("2") || st.equals("6")) ? a + "closeapi?id=" + id : "";
        String mt = optName("meettypes", s(o, "meettype"));
        double amt = d(o.get("price"));
        return m("id", id, "orderid", id, "ordercode", s(o, "code"), "uid", s(o, "uid"), "tuid", s(o, "tuid"), "productid", s(o, "sid"),
                "role", role, "status", st, "statusname", STATUS[Integer.parseInt(st)], "minstatusname", STATUS[Integer.parseInt(st)],
                "statustag", STATUS[Integer.parseInt(st)], "substatus", s(o, "substatus"), "productname", s(sv, "title"), "image", img(t),
                "servicecity", city(t), "meettype", s(o, "meettype"), "meettypetag", mt, "meettimetag", optName("meettimes", s(sv, "meettime")),
                "orderamt_yuan", yuan(amt), "orderamt", yuan(amt), "tutoramt_yuan", yuan(amt * (1 - d(dmap("company").get("commission")))),
                "tavatar", s(t, "avatar"), "tname", s(t, "name"), "tcompany", s(t, "company") + " " + s(t, "title"), "turl", tutorUrl(s(t, "uid")),
                "uavatar", s(u, "avatar"), "uname", s(o, "uname"), "ucompany", s(o, "ucompany"), "umobile", s(u, "mobile"),
                "uweixin", s(o, "uweixin"), "uurl", "", "answer1", s(o, "answer3"), "answer3", s(o, "answer3"), "question", s(o, "answer3"),
                "ucontent", s(o, "ucontent"), "meet_time", s(o, "meet_time"), "addressinfo", s(o, "addressinfo"), "addressid", s(o, "addressid"),
                "ctime", s(o, "ctime"), "remainsec", "0", "noticeconfirm", st.equals("2") ? (today().equals(s(o, "reminded")) ? "3" : "2") : "1",
                "payurl", user && st.equals("1") ? API + "/ykpayment/mconfirm?order_id=" + id : "", "closeurl", close, "reasonurl", close,
                "commenturl", user && st.equals("4") ? a + "commentapi?id=" + id : "",
                "commdetailurl", st.equals("5") ? a + "commdetailapi?id=" + id : "", "comment", s(o, "comment"),
                "uagreemeeturl", user && st.equals("6") && s(o, "substatus").equals("3") ? a + "uagreemeetapi?id=" + id : "",
                "urefusemeeturl", user && st.equals("6") && s(o, "substatus").equals("3") ? a + "urefusemeetapi?id=" + id : "",
                "ufinishmeeturl", user && st.equals("7") ? a + "ufinishmeetapi?id=" + id : "",
                "appealurl", user && st.equals("7") ? a + "appealapi" : "",
                "finishmeeturl", !user && st.equals("3") ? a + "finishmeetapi?id=" + id : "",
                "agreemeeturl", !user && st.equals("2") ? a + "agreemeetapi" : "", "chgmeetinfourl", !user && st.equals("6") ? a + "chgmeetapi" : "",
                "precallurl", active ? a + "precallapi?id=" + id : "", "platphone", s(dmap("company"), "platphone"),
                "taccid", accid(s(o, "tuid")), "uaccid", accid(s(o, "uid")), "chatname", user ? s(t, "name") : s(o, "uname"),
                "teamid", s(o, "teamid"), "detailurl", detailUrl(o, role), "detail1url", detailUrl(o, role), "callnum", "",
                "u_image", s(u, "avatar"), "u_name", s(o, "uname"), "u_gender", s(u, "gender"), "u_mobile", s(u, "mobile"), "u_content", s(o, "ucontent"),
                "t_image", s(t, "avatar"), "t_name", s(t, "name"), "t_gender", s(t, "gender"), "t_content", s(t, "profile"), "t_url", tutorUrl(s(t, "uid")),
                "refusemeeturl", user ? "" : close, "viewcommurl", st.equals("5") ? a + "commdetailapi?id=" + id : "",
                "mobile", s(user ? t : u, "mobile"), "content", s(o, "ucontent"), "close_time", s(o, "close_time"));
    }

    static Object preBuy(Req q) {
        Map<String, Object> sv = find(services, "id", q.get("id"));
        if (sv == null) {
            return err("2001", "服务不存在");
        }
        Map<String, Object> t = users.get(s(sv, "uid"));
        return ok(m("id", s(sv, "id"), "tuid", s(t, "uid"), "avatar", s(t, "avatar"), "s_title", s(sv, "title"), "servicecity", city(t),
                "name", s(t, "name"), "title", s(t, "company") + " " + s(t, "title"), "question", "请描述你想请教行家的问题",
                "price", s(sv, "price"), "pricetag", priceTag(sv), "chkcuruser", q.me != null && !q.uid().equals(s(t, "uid")),
                "createurl", API + "/ykorders/buyapi", "meettype", s(sv, "meettype"), "ordermemo", "付款后行家将在48小时内确认，未确认全额退款",
                "meettypetag", optName("meettypes", s(sv, "meettype")), "meettimetag", optName("meettimes", s(sv, "meettime"))));
    }

    static Object buy(Req q) {
        Map<String, Object> sv = find(services, "id", q.get("productid"));
        if (q.me == null) {
            return login();
        }
        if (sv == null || !s(sv, "status").equals("3")) {
            return err("2001", "服务不存在或已下线");
        }
        if (s(sv, "uid").equals(q.uid())) {
            return err("4002", "不能约见自己");
        }
        String id = next();
        Map<String, Object> o = m("id", id, "code", "HH" + today().replace("-", "") + id, "sid", s(sv, "id"), "uid", q.uid(),
                "tuid", s(sv, "uid"), "status", "1", "substatus", "", "price", d(sv.get("price")), "meettype", s(sv, "meettype"),
                "answer3", q.get("answer3").isEmpty() ? q.get("answer1") : q.get("answer3"), "uname", q.get("uname").isEmpty() ? s(q.me, "name") : q.get("uname"),
                "ucompany", q.get("ucompany"), "ucontent", q.get("ucontent"), "uweixin", q.get("uweixin"), "ctime", now());
        orders.add(o);
        return ok(m("orderid", id, "ordercode", s(o, "code"), "payurl", API + "/ykpayment/mconfirm?order_id=" + id, "detailurl", detailUrl(o, "user")));
    }

    static List<Map<String, Object>> channels(String pid) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (String c : new String[]{"alipay", "weixinpay", "unionpay"}) {
            r.add(m("method", c, "url", API + "/ykpayment/sdkapi?pid=" + pid + "&method=" + c));
        }
        r.add(m("method", "wap", "url", API + "/ykpayment/wapapi?pid=" + pid));
        return r;
    }

    /** Confirms what to pay for an order (order_id) or a recharge (amount): balance and the channels. */
    static Object payConfirm(Req q) {
        if (q.me == null) {
            return login();
        }
        Map<String, Object> o = find(orders, "id", q.get("order_id"));
        double amt = o != null ? d(o.get("price")) : d(q.get("amount"));
        if (q.p.containsKey("order_id") && (o == null || !s(o, "uid").equals(q.uid()) || !s(o, "status").equals("1"))) {
            return err("4001", "订单不存在或已支付");
        }
        if (amt <= 0) {
            return err("5001", "请输入正确的金额");
        }
        String pid = next();
        payments.add(m("id", pid, "uid", q.uid(), "orderid", o == null ? "" : s(o, "id"), "amount", amt));
        double bal = d(q.me.get("balance"));
        boolean enough = o != null && bal >= amt;
        return ok(m("uid", q.uid(), "order_id", o == null ? "" : s(o, "id"), "payment_id", pid, "order_amt", yuan(amt), "balance", yuan(bal),
                "amount", yuan(o == null ? amt : Math.max(0, amt - bal)), "isenough", enough,
                "confirmurl", enough ? API + "/ykpayment/walletpayapi?pid=" + pid : "", "sdk", channels(pid)));
    }

    /** Pays an order from the wallet balance (the server's own logic). */
    static Object walletPay(Req q) {
        Map<String, Object> p = find(payments, "id", q.get("pid"));
        if (q.me == null) {
            return login();
        }
        Map<String, Object> o = p == null ? null : find(orders, "id", s(p, "orderid"));
        if (o == null || !s(p, "uid").equals(q.uid()) || !s(o, "status").equals("1")) {
            return err("4001", "订单不存在或已支付");
        }
        double amt = d(o.get("price")), bal = d(q.me.get("balance"));
        if (bal < amt) {
            return err("5002", "余额不足");
        }
        q.me.put("balance", bal - amt);
        q.me.put("cash", Math.min(d(q.me.get("cash")), bal - amt));
        o.put("status", "2");
        deal(q.uid(), -amt, 2, "支付", "支付订单 " + s(o, "code"), detailUrl(o, "user"));
        events(o, "tutor", "你有一个新订单，请尽快确认", "3");
        return done("支付成功");
    }

    /** A billing channel's order: the SDK stand-ins never complete it, so it stays unpaid. */
    static Object sdkPay(Req q) {
        Map<String, Object> p = find(payments, "id", q.get("pid"));
        if (p == null) {
            return base("5003", "支付单不存在");
        }
        String trade = "T" + s(p, "id");
        if (q.get("method").equals("weixinpay")) {
            // The sign is only the hex hash code of the trade number, and the app id and partner
            // id are fixed words, so these fields will not verify with WeChat Pay, which needs a
            // signature made with the merchant's key.
            return m("e", "9999", "m", "", "level", 0, "r", trade, "appid", "wxappid", "partnerid", "appserver", "prepayid", "wx" + trade,
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "package", "Sign=WXPay", "sign", Integer.toHexString(trade.hashCode()));
        }
        Map<String, Object> r = base("9999", "");
        r.put("r", q.get("method").equals("unionpay") ? trade : "out_trade_no=\"" + trade + "\"&total_fee=\"" + yuan(d(p.get("amount"))) + "\"&subject=\"订单支付\"");
        return r;
    }

    /** Notices of an order event for one party (and the matching order notice). */
    static void events(Map<String, Object> o, String to, String text, String type) {
        String uid = s(o, to.equals("user") ? "uid" : "tuid");
        Map<String, Object> sv = find(services, "id", s(o, "sid"));
        notice(uid, "order", type, s(sv, "title"), text, detailUrl(o, to), o, to);
    }

    static Object myOrders(Req q) {
        if (q.me == null) {
            return login();
        }
        String role = q.get("role").equals("tutor") ? "tutor" : "user", qs = q.get("qstatus");
        List<Map<String, Object>> r = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            String st = s(o, "status");
            boolean match = switch (qs) {
                case "3" -> st.equals("1");
                case "1", "4" -> "23678".contains(st);
                case "2" -> st.equals("4");
                default -> true;
            };
            if (s(o, role.equals("user") ? "uid" : "tuid").equals(q.uid()) && match) {
                r.add(orderJson(o, role));
            }
        }
        return page(r, q);
    }

    static Object orderDetail(Req q) {
        Map<String, Object> o = find(orders, "id", q.get("id"));
        if (q.me == null) {
            return login();
        }
        if (o == null || !party(o, q.uid())) {
            return err("4001", "订单不存在");
        }
        String role = s(o, "tuid").equals(q.uid()) && (!q.get("role").equals("user") || !s(o, "uid").equals(q.uid())) ? "tutor" : "user";
        return ok(orderJson(o, role));
    }

    /** The caller's order with the request's id (or orderid) on the given side. */
    static Map<String, Object> myOrder(Req q, String role) {
        Map<String, Object> o = find(orders, "id", q.get("id").isEmpty() ? q.get("orderid") : q.get("id"));
        return o != null && q.me != null && s(o, role.equals("user") ? "uid" : "tuid").equals(q.uid()) ? o : null;
    }

    /** GET: the cancel (buyer) or refuse (expert) reasons; POST: closes the order with one, refunding a paid order. */
    @SuppressWarnings("unchecked")
    static Object close(Req q) {
        Map<String, Object> o = find(orders, "id", q.get("id"));
        if (q.me == null) {
            return login();
        }
        if (o == null || !party(o, q.uid())) {
            return err("4001", "订单不存在");
        }
        boolean user = s(o, "uid").equals(q.uid());
        if (q.method.equals("GET")) {
            return ok(((Map<String, Object>) data.get("reasons")).get(user ? "user" : "tutor"));
        }
        String st = s(o, "status");
        if (user ? !(st.equals("1") || st.equals("2")) : !(st.equals("2") || st.equals("6"))) {
            return err("4004", "订单当前状态不能取消");
        }
        o.put("status", "9");
        o.put("close_time", now());
        o.put("closereason", q.get("reasontype") + " " + q.get("reasonmemo"));
        if (!st.equals("1")) {
            Map<String, Object> b = users.get(s(o, "uid"));
            b.put("balance", d(b.get("balance")) + d(o.get("price")));
            deal(s(b, "uid"), d(o.get("price")), 5, "退款", "订单关闭退款 " + s(o, "code"), detailUrl(o, "user"));
        }
        events(o, user ? "tutor" : "user", user ? "买家取消了订单" : "行家拒绝了订单，款项已退回钱包", "3");
        return done(user ? "订单已取消" : "已拒绝该订单");
    }

    /** The expert proposes (from status 2) or changes (in 6) the meeting time and place. */
    static Object arrange(Req q, int from) {
        Map<String, Object> o = myOrder(q, "tutor");
        if (o == null) {
            return q.me == null ? login() : err("4001", "订单不存在");
        }
        String st = s(o, "status");
        if (!(st.equals(String.valueOf(from)) || from == 6 && (st.equals("2") || st.equals("3")))) {
            return err("4004", "订单当前状态不能安排约见");
        }
        if (q.get("meet_time").isEmpty() && ("14".contains(s(o, "meettype")))) {
            return err("4005", "请选择约见时间");
        }
        Map<String, Object> a = find(addresses, "id", q.get("addressid"));
        o.put("meet_time", q.get("meet_time"));
        o.put("addressid", q.get("addressid"));
        o.put("addressinfo", a == null ? "" : s(a, "shortaddr") + s(a, "detail"));
        o.put("status", "6");
        o.put("substatus", "3");
        events(o, "user", "行家已安排约见时间" + (a == null ? "" : "和地点") + "，请确认", "3");
        return ok(m("id", s(o, "id"), "addressinfo", s(o, "addressinfo"), "meettime", s(o, "meet_time")));
    }

    /** One status step by one party; the notice goes to the other party. */
    static Object orderStep(Req q, String role, int from, int to, String text) {
        Map<String, Object> o = myOrder(q, role);
        if (o == null) {
            return q.me == null ? login() : err("4001", "订单不存在");
        }
        if (!s(o, "status").equals(String.valueOf(from)) || from == 6 && !s(o, "substatus").equals("3")) {
            return err("4004", "订单状态已变化，请刷新");
        }
        o.put("status", String.valueOf(to));
        if (from == 6) {
            o.put("substatus", to == 6 ? "2" : "");
        }
        if (to == 8) {
            o.put("appeal", q.get("reason"));
        }
        if (to == 4) {
            Map<String, Object> t = users.get(s(o, "tuid"));
            double inc = d(o.get("price")) * (1 - d(dmap("company").get("commission")));
            t.put("balance", d(t.get("balance")) + inc);
            t.put("cash", d(t.get("cash")) + inc);
            deal(s(t, "uid"), inc, 3, "收入", "服务收入 " + s(o, "code"), detailUrl(o, "tutor"));
            events(o, "user", "服务已完成，去评价行家吧", "6");
        }
        events(o, role.equals("user") ? "tutor" : "user", text, "3");
        return done("操作成功");
    }

    static Object remind(Req q) {
        Map<String, Object> o = myOrder(q, "user");
        if (o == null || !s(o, "status").equals("2")) {
            return q.me == null ? login() : err("4001", "订单不存在或状态已变化");
        }
        if (today().equals(s(o, "reminded"))) {
            return err("4006", "此功能每天只能使用一次");
        }
        o.put("reminded", today());
        events(o, "tutor", "买家提醒你尽快确认订单", "3");
        return done("已提醒行家");
    }

    static Object comment(Req q) {
        Map<String, Object> o = myOrder(q, "user");
        if (o == null || !s(o, "status").equals("4")) {
            return q.me == null ? login() : err("4001", "订单不存在或不能评价");
        }
        double score = d(q.get("scoregrade"));
        if (score < 1 || score > 5) {
            return err("4007", "请选择评分");
        }
        o.put("status", "5");
        o.put("score", yuan(score).substring(0, 3));
        o.put("comment", q.get("comment"));
        o.put("comment_time", now());
        comments.add(m("tuid", s(o, "tuid"), "uid", q.uid(), "name", s(o, "uname"), "avatar", s(q.me, "avatar"),
                "scoregrade", s(o, "score"), "comment", q.get("comment"), "time", s(o, "comment_time")));
        events(o, "tutor", "买家评价了你的服务", "3");
        return done("评价成功");
    }

    static Object commentDetail(Req q) {
        Map<String, Object> o = find(orders, "id", q.get("id"));
        if (q.me == null) {
            return login();
        }
        if (o == null || !party(o, q.uid()) || !s(o, "status").equals("5")) {
            return err("4001", "暂无评价");
        }
        return ok(m("id", s(o, "id"), "scoregrade", s(o, "score"), "comment", s(o, "comment"), "comment_time", s(o, "comment_time")));
    }

    static Object precall(Req q) {
        Map<String, Object> o = find(orders, "id", q.get("id"));
        if (q.me == null) {
            return login();
        }
        if (o == null || !party(o, q.uid())) {
            return err("4001", "订单不存在");
        }
        if (!"3678".contains(s(o, "status"))) {
            return ok(m("status", "2", "message", "订单当前状态不能拨打电话", "callurl", ""));
        }
        return ok(m("status", "1", "message", "平台将回拨你的手机 " + s(q.me, "mobile") + "，接通后为你转接对方，号码对双方保密。",
                "callurl", API + "/ykorders/callapi?id=" + s(o, "id")));
    }

    static Object call(Req q) {
        Map<String, Object> o = find(orders, "id", q.get("id"));
        if (q.me == null) {
            return login();
        }
        return o != null && party(o, q.uid()) && "3678".contains(s(o, "status")) ? done("呼叫已发起，请留意来电") : err("4004", "订单当前状态不能拨打电话");
    }

    static Object chatDetail(Req q) {
        if (q.me == null) {
            return login();
        }
        String other = q.get("chatuid").replaceFirst("^hh", "");
        Map<String, Object> u = users.get(other);
        if (u == null) {
            return err("2001", "用户不存在");
        }
        boolean can = false;
        List<Map<String, Object>> chg = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (party(o, other) && party(o, q.uid()) && "3678".contains(s(o, "status"))) {
                can = true;
                if (s(o, "tuid").equals(q.uid()) && (s(o, "status").equals("3") || s(o, "status").equals("6"))) {
                    chg.add(m("id", s(o, "id"), "productname", s(find(services, "id", s(o, "sid")), "title"), "orderamt", yuan(d(o.get("price")))));
                }
            }
        }
        return ok(m("otheruid", other, "canchat", can, "othermobile", can ? s(u, "mobile") : "", "chgmeet", chg));
    }

    static Object createTeam(Req q) {
        Map<String, Object> o = find(orders, "id", q.get("orderid"));
        if (q.me == null) {
            return login();
        }
        if (o == null || !party(o, q.uid()) || s(o, "status").equals("1")) {
            return err("4001", "订单不存在或未支付");
        }
        if (s(o, "teamid").isEmpty()) {
            o.put("teamid", "t" + s(o, "id"));
        }
        return ok(m("teamid", s(o, "teamid")));
    }

    static Object accids(Req q) {
        Map<String, Object> o = find(orders, "id", q.get("orderid"));
        if (q.me == null) {
            return login();
        }
        return o == null || !party(o, q.uid()) ? err("4001", "订单不存在")
                : ok(m("taccid", accid(s(o, "tuid")), "uaccid", accid(s(o, "uid")), "msg", ""));
    }

    static Object byTeam(Req q) {
        Map<String, Object> o = find(orders, "teamid", q.get("teamid"));
        if (q.me == null) {
            return login();
        }
        if (o == null || !party(o, q.uid())) {
            return err("4001", "订单不存在");
        }
        return ok(m("orderid", s(o, "id"), "answer1", s(o, "answer3"), "detailurl", detailUrl(o, s(o, "uid").equals(q.uid()) ? "user" : "tutor"), "msg", ""));
    }

    // ---------------------------------------------------------------- wallet

    static Object wallet(Req q) {
        if (q.me == null) {
            return login();
        }
        double wait = 0;
        for (Map<String, Object> o : orders) {
            if (s(o, "tuid").equals(q.uid()) && "23678".contains(s(o, "status"))) {
                wait += d(o.get("price")) * (1 - d(dmap("company").get("commission")));
            }
        }
        Map<String, Object> card = q.me.get("card") instanceof Map<?, ?> ? cast(q.me.get("card")) : null;
        return ok(m("balance_yuan", yuan(d(q.me.get("balance"))), "tbalance_yuan", yuan(d(q.me.get("cash"))), "twaitget_yuan", yuan(wait),
                "dealurl", API + "/ykdeal/listapi", "mchpayurl", "https://i.v.service.example/ykmchpay/applyApi",
                "cardstatus", !s(q.me, "wxbind").isEmpty(), "bindurl", API + "/ykuser/bindweixinApi", "depositurl", API + "/ykpayment/mconfirm",
                "bankmchpayurl", API + "/ykmchpay/bankapplyApi", "bankcardstatus", card != null, "bindbankurl", API + "/ykcard/bindbankapi",
                "bindbankno", card == null ? "" : s(card, "bank") + "(尾号" + s(card, "tail") + ")"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    /** Transactions grouped by month, newest first, with the balance after the month's last one. */
    @SuppressWarnings("unchecked")
    static Object transactions(Req q) {
        if (q.me == null) {
            return login();
        }
        List<Map<String, Object>> r = new ArrayList<>(), mine = mine(deals, q);
        double bal = d(q.me.get("balance"));
        Map<String, Object> month = null;
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, Object> x = mine.get(i);
            String mo = s(x, "time").substring(0, 7);
            if (month == null || !s(month, "month").equals(mo)) {
                month = m("month", mo, "balance_yuan", yuan(bal), "record", new ArrayList<Map<String, Object>>());
                r.add(month);
            }
            double amt = d(x.get("amt"));
            ((List<Map<String, Object>>) month.get("record")).add(m("amt_yuan", (amt > 0 ? "+" : "") + yuan(amt), "optype", x.get("optype"),
                    "optname", s(x, "optname"), "desc", s(x, "desc"), "opstatus", s(x, "opstatus"), "imgurl", API + "/img/deal" + s(x, "optype") + ".png",
                    "op_time", s(x, "time"), "tourl", s(x, "tourl")));
            bal -= amt;
        }
        return ok(r);
    }

    static Object cashOut(Req q, boolean bank) {
        if (q.me == null) {
            return login();
        }
        double amt = d(q.get("amount")), cash = d(q.me.get("cash"));
        if (bank ? q.me.get("card") == null : s(q.me, "wxbind").isEmpty()) {
            return err("5004", bank ? "请先绑定银行卡" : "请先绑定微信");
        }
        if (amt <= 0 || bank && amt < 100) {
            return err("5001", bank ? "银行卡提现金额不能少于100元" : "请输入正确的金额");
        }
        if (amt > cash) {
            return err("5002", "可提现金额不足");
        }
        q.me.put("cash", cash - amt);
        q.me.put("balance", d(q.me.get("balance")) - amt);
        deal(q.uid(), -amt, 4, "提现", bank ? "提现到银行卡" : "提现到微信", "");
        deals.get(deals.size() - 1).put("opstatus", "处理中");
        notice(q.uid(), "sys", "10", "提现申请已提交", "你申请提现" + yuan(amt) + "元，预计1-3个工作日到账", "http://i.v.service.example/ykhelp/wallet", null, "");
        return done("提现申请已提交");
    }

    @SuppressWarnings("unchecked")
    static Object bindCard(Req q) {
        if (q.me == null) {
            return login();
        }
        String no = q.get("cardno").replace(" ", "");
        Map<String, Object> bank = find(list("banks"), "id", q.get("bankid"));
        if (q.get("username").isEmpty() || !no.matches("\\d{12,19}")) {
            return err("5005", "请填写正确的持卡人和卡号");
        }
        if (bank == null && q.get("unionid").isEmpty()) {
            return err("5005", "请选择开户银行");
        }
        q.me.put("card", m("username", q.get("username"), "no", no, "tail", no.substring(no.length() - 4), "bank", bank == null ? "银行卡" : s(bank, "name"),
                "cityid", q.get("cityid")));
        return done("绑定成功");
    }

    // ---------------------------------------------------------------- notices

    static int unread(String uid, String kind) {
        int n = 0;
        for (Map<String, Object> x : notices) {
            if (s(x, "uid").equals(uid) && Boolean.TRUE.equals(x.get("new")) && (kind == null || s(x, "kind").equals(kind))) {
                n++;
            }
        }
        return n;
    }

    /** Notices of one kind, newest first; listing them marks them read. */
    static List<Map<String, Object>> noticesOf(Req q, String kind) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : notices) {
            if (s(x, "uid").equals(q.uid()) && (kind == null || s(x, "kind").equals(kind))) {
                r.add(x);
            }
        }
        return r;
    }

    static Object noticeList(Req q) {
        if (q.me == null) {
            return login();
        }
        boolean old = !q.p.containsKey("c");
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : noticesOf(q, old ? null : "sys")) {
            String type = s(x, "type");
            if (old && s(x, "kind").equals("order")) {
                type = s(x, "role").equals("tutor") ? "8" : type.equals("6") ? "6" : "3";
            }
            Map<String, Object> o = cast(x.get("order"));
            r.add(m("id", s(x, "id"), "ctime", s(x, "time"), "timestamp", x.get("ts"), "icon", API + "/img/notice.png", "image", API + "/img/notice.png",
                    "new", x.get("new"), "title", s(x, "title"), "content", s(x, "content"), "contentid", o == null ? "" : s(o, "id"),
                    "subcontent", s(x, "title"), "subcontentid", "", "detailurl", s(x, "url"), "detailurltype", type));
        }
        Map<String, Object> res = page(r, q);
        for (Map<String, Object> x : noticesOf(q, old ? null : "sys")) {
            x.put("new", false);
        }
        return res;
    }

    static Object orderNotices(Req q) {
        if (q.me == null) {
            return login();
        }
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : noticesOf(q, "order")) {
            Map<String, Object> o = orderJson(cast(x.get("order")), s(x, "role"));
            r.add(m("id", s(o, "id"), "ctime", s(x, "time"), "new", x.get("new"), "timestamp", x.get("ts"), "title", s(x, "title"),
                    "url", s(x, "url"), "type", s(x, "type"), "productname", s(o, "productname"), "meettypetag", s(o, "meettypetag"),
                    "statustag", s(o, "statusname"), "orderamt", s(o, "orderamt_yuan"), "question", "", "answer1", "",
                    "answer3", s(o, "answer3"), "answer4", "", "ucontent", s(o, "ucontent"), "addressinfo", s(o, "addressinfo"),
                    "meet_time", s(o, "meet_time"), "comment", s(o, "comment"), "ext", "", "role", s(x, "role"), "content", s(x, "content"),
                    "delmeetinfo", s(o, "status").equals("6") && s(o, "substatus").equals("2")));
            x.put("new", false);
        }
        return page(r, q);
    }

    static Object categories(Req q) {
        if (q.me == null) {
            return login();
        }
        List<Map<String, Object>> r = new ArrayList<>();
        String[][] cats = {{"1", "系统通知", "sys", API + "/yknotice/listapi?c=1"}, {"2", "订单通知", "order", API + "/yknotice/listordersapi"}};
        for (String[] c : cats) {
            List<Map<String, Object>> l = noticesOf(q, c[2]);
            Map<String, Object> last = l.isEmpty() ? new HashMap<>() : l.get(0);
            r.add(m("type", Integer.parseInt(c[0]), "name", c[1], "new", unread(q.uid(), c[2]) > 0, "ctime", s(last, "time"),
                    "timestamp", last.get("ts") == null ? 0 : last.get("ts"), "content", l.isEmpty() ? "暂无消息" : s(last, "title") + "：" + s(last, "content"),
                    "detailurl", c[3]));
        }
        return ok(r);
    }

    // ---------------------------------------------------------------- expert side

    static Object expertHome(Req q) {
        if (q.me == null) {
            return login();
        }
        if (!expert(q.me)) {
            return err("2002", "你还不是行家");
        }
        return ok(m("uid", q.uid(), "image", img(q.me), "sharetitle", s(q.me, "name") + "：" + s(q.me, "title"),
                "shareurl", API + "/yktutor/share?uid=" + q.uid(), "sharecontent", s(q.me, "profile")));
    }

    static List<Map<String, Object>> links(Map<String, Object> u) {
        Map<String, Object> more = cast(u.get("more"));
        String[] names = {"微博", "领英", "知乎", "其他"}, types = {"weibo", "linkedin", "zhihu", "other"};
        List<Map<String, Object>> r = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            r.add(m("id", i + 1, "type", types[i], "image", API + "/img/more" + (i + 1) + ".png", "name", names[i],
                    "detailurl", more == null ? "" : s(more, String.valueOf(i + 1))));
        }
        return r;
    }

    static Object getApply(Req q) {
        if (q.me == null) {
            return login();
        }
        Map<String, Object> u = q.me;
        return ok(m("uid", q.uid(), "image", s(u, "image"), "name", s(u, "name"), "mobile", s(u, "mobile"), "cityid", s(u, "cityid"),
                "company", s(u, "company"), "profile", s(u, "profile"), "more", links(u), "topicurl", API + "/yktopic/listapi?uid=" + q.uid(),
                "sapplyurl", API + "/yktutor/sapplyApi", "istutor", expert(u) ? "1" : "0", "preuid", s(dmap("sample"), "uid")));
    }

    static Map<String, Object> template(String current, String text, String samples) {
        Map<String, Object> t = dmap("templates");
        return m("e", current, "m", "", "r", "", "template", t.get(text), "yangli", t.get(samples));
    }

    /** Stores the expert profile; the review is a stand-in that approves at once. */
    static Object apply(Req q) {
        if (q.me == null) {
            return login();
        }
        for (String k : new String[]{"image", "name", "city", "company", "profile"}) {
            if (q.get(k).isEmpty()) {
                return err("3002", "请完善资料后再提交");
            }
        }
        boolean first = !expert(q.me);
        q.me.put("image", q.get("image"));
        q.me.put("name", q.get("name"));
        q.me.put("cityid", q.get("city"));
        q.me.put("company", q.get("company"));
        q.me.put("title", q.get("company"));
        q.me.put("profile", q.get("profile"));
        q.me.put("expert", true);
        q.me.put("pubtime", today());
        if (first) {
            notice(q.uid(), "sys", "11", "行家资料审核通过", "恭喜你成为行家，快去发布服务吧", API + "/yktutor/myhomeApi", null, "");
        }
        return done(first ? "提交成功，审核已通过" : "保存成功");
    }

    static Object saveLink(Req q) {
        if (q.me == null) {
            return login();
        }
        int id = q.num("id", 0);
        if (id < 1 || id > 4) {
            return err("3004", "链接类型错误");
        }
        cast(q.me.get("more")).put(String.valueOf(id), q.get("more"));
        return done("保存成功");
    }

    static List<Map<String, Object>> viewpoints(String uid) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> t : topics) {
            if (s(t, "uid").equals(uid)) {
                r.add(m("id", s(t, "id"), "title", s(t, "title"), "url", s(t, "url")));
            }
        }
        return r;
    }

    static Object saveTopic(Req q) {
        if (q.me == null) {
            return login();
        }
        if (q.get("title").isEmpty() || !q.get("url").matches("https?://.+")) {
            return err("3002", "请填写标题和正确的链接");
        }
        Map<String, Object> t = q.get("id").isEmpty() ? m("id", next(), "uid", q.uid()) : own(topics, q);
        if (t == null) {
            return err("3001", "观点不存在");
        }
        t.put("title", q.get("title"));
        t.put("url", q.get("url"));
        if (!topics.contains(t)) {
            topics.add(t);
        }
        return done("保存成功");
    }

    static List<Map<String, Object>> options(String key, String checked) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> o : list(key)) {
            r.add(m("id", s(o, "id"), "name", s(o, "name"), "checked", s(o, "id").equals(checked)));
        }
        return r;
    }

    static Object getService(Req q) {
        if (q.me == null) {
            return login();
        }
        Map<String, Object> sv = q.get("id").isEmpty() ? new HashMap<>() : own(services, q);
        if (sv == null) {
            return err("2001", "服务不存在");
        }
        return ok(m("id", s(sv, "id"), "uid", q.uid(), "image", img(q.me), "title", s(sv, "title"),
                "meettypeinfo", options("meettypes", s(sv, "meettype")), "price", d(sv.get("price")), "priceunit", s(sv, "priceunit"),
                "meettimeinfo", options("meettimes", s(sv, "meettime")), "content", s(sv, "content"), "presid", s(dmap("sample"), "sid")));
    }

    /** Publishes or edits a service; the review is a stand-in that puts it online at once. */
    static Object saveService(Req q) {
        if (q.me == null) {
            return login();
        }
        if (!expert(q.me)) {
            return err("2002", "请先成为行家");
        }
        Map<String, Object> sv = q.get("id").isEmpty() ? m("id", next(), "uid", q.uid(), "tagid", "") : own(services, q);
        if (sv == null) {
            return err("2001", "服务不存在");
        }
        if (q.get("title").isEmpty() || optName("meettypes", q.get("meettype")).isEmpty() || optName("meettimes", q.get("meettime")).isEmpty()
                || d(q.get("price")) <= 0 || q.get("content").isEmpty()) {
            return err("3002", "请完善服务信息");
        }
        for (String k : new String[]{"title", "meettype", "meettime", "priceunit", "content"}) {
            sv.put(k, q.get(k));
        }
        sv.put("price", d(q.get("price")));
        sv.put("status", "3");
        if (!services.contains(sv)) {
            services.add(sv);
            notice(q.uid(), "sys", "12", "服务审核通过", "你的服务「" + q.get("title") + "」已上线", API + "/ykservice/mylistApi", null, "");
        }
        return ok(m("id", s(sv, "id"), "status", "3"));
    }

    static List<Map<String, Object>> myServices(Req q) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> sv : mine(services, q)) {
            String st = s(sv, "status");
            r.add(m("id", s(sv, "id"), "uid", q.uid(), "image", img(q.me), "title", s(sv, "title"), "hasmeettag", meets(q.uid()) + "人见过",
                    "price", d(sv.get("price")), "priceunit", s(sv, "priceunit"), "editurl", API + "/ykservice/gapplyApi?id=" + s(sv, "id"),
                    "status", st, "statusext", st.equals("5") ? "已暂停" : st.equals("2") ? "审核中" : ""));
        }
        return r;
    }

    static Object setPrice(Req q) {
        Map<String, Object> sv = own(services, q);
        if (sv == null) {
            return q.me == null ? login() : err("2001", "服务不存在");
        }
        if (d(q.get("price")) <= 0) {
            return err("3002", "请输入正确的价格");
        }
        sv.put("price", d(q.get("price")));
        if (!q.get("priceunit").isEmpty()) {
            sv.put("priceunit", q.get("priceunit"));
        }
        return done("价格已修改");
    }

    static Object setStatus(Req q) {
        Map<String, Object> sv = own(services, q);
        if (sv == null) {
            return q.me == null ? login() : err("2001", "服务不存在");
        }
        String st = q.get("status");
        if (!(st.equals("3") || st.equals("5")) || !(s(sv, "status").equals("3") || s(sv, "status").equals("5"))) {
            return err("3005", "服务当前状态不能修改");
        }
        sv.put("status", st);
        return done(st.equals("3") ? "服务已开启" : "服务已暂停");
    }
}
