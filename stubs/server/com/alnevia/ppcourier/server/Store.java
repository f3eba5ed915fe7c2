// Stand-in for the app's server: the in-memory store and the HTTP actions (index.php?r=controller/action).
package com.alnevia.ppcourier.server;

import static com.alnevia.ppcourier.server.Json.obj;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Store {

    /** Seconds an instant request is pushed to couriers, and then waits for the poster's choice. */
    static final int PUSH_SECONDS = 120, WAIT_SECONDS = 1800, PAY_SECONDS = 900, PAGE = 10;

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** An uploaded file part: its file name and bytes. */
    static final class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** An HTML page answer (the WebView pages), as opposed to a JSON answer. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** Request parameters: query, form fields and multipart text parts, plus file parts. */
    static final class P {
        final Map<String, String> m;
        final Map<String, Upload> files;

        P(Map<String, String> m, Map<String, Upload> files) {
            this.m = m;
            this.files = files;
        }

        String s(String k) {
            String v = m.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static final class User {
        String id, token, cc = "", phone = "", email = "", pwd, nick, pic, certContent = "", alipay = "", alipayName = "";
        int certStatus, certLevel, sound = 1, vibration = 1, receivePush = 1, cash, lastWithdraw;
        List<Map<String, Object>> withdrawal;
    }

    static final class Address {
        String id, addr, lat, lng, name, phone, mark = "";
        User user;
        int isDefault;
    }

    static final class Req {
        String id, transid, title, voice, city, addr, lat, lng;
        User poster;
        int type, timetype, start, end, pricetype, fixed, cost, reward, paytype, voicelen, posttime, pushend, timeout, bcast;
        List<String> pics = new ArrayList<>();
        boolean cancelled;
        Apply executor;
        // What the older edit screen (appaccess/editshoprequest) sets besides title, place, time and price.
        int section;
        String tips = "", memo = "", showPhone = "1";
    }

    static final class Apply {
        String id, mark, voice, complaint = "", posterMemo = "", applicantMemo = "";
        Req req;
        User user;
        int duration, voicelen, time, status = 1, posterGraded, posterScore, applicantGraded, applicantScore,
                posterComplained, paytimeout;
        List<Map<String, Object>> timeline = new ArrayList<>();
        Order order;
    }

    static final class Order {
        String id;
        Apply apply;
        Coupon coupon;
        int price, created;
        boolean paid;
    }

    static final class Coupon {
        String id, content;
        User user;
        int price, start, end, used;
    }

    static final class Msg {
        String id;
        User from, to;
        int type, time;
        Map<String, Object> body;
        boolean delivered;
    }

    static final class SysMsg {
        String id, title, body;
        User user;
        int time;
        boolean delivered;
    }

    /** The older screens' trips: a traveller offers to buy things on the way (service type 0). */
    static final class Trip {
        String id, title, shopAddr, shopLat, shopLng, returnAddr, returnLat, returnLng;
        User poster;
        int shopTime, section, price, posttime;
        boolean closed;
        String tips = "", memo = "", showPhone = "1";
    }

    /** An ask on a trip (type 0) or a bid on a request (type 1) by its client, through the steps below. */
    static final class Delegate {
        String id, serviceId, quotation, memo, shopList = "[]", ownerMemo = "", clientMemo = "";
        int type, status = 1, time, ownerGraded, ownerScore, clientGraded, clientScore;
        User user;
        Address addr;
    }

    /** The older screens' service offers, and their orders (status codes as SupplyApplyResultActivity labels them). */
    static final class Supply {
        String id, transid, description, priceUnit, addr, lat, lng, timeStart, timeEnd, voice;
        User poster;
        int type, weekStart, weekEnd, voicelen, posttime;
        double price;
        List<String> pics = new ArrayList<>();
    }

    static final class SupplyOrder {
        String id, transid, addr, mark, serviceTime, person, phone, reason = "";
        Supply supply;
        User user;
        Coupon coupon;
        int status = 1, serviceDay, created, paid;
        double cash;
    }

    final String base;
    final ScheduledExecutorService timer;
    Chat chat;
    final SecureRandom random = new SecureRandom();
    int seq = 10000, bannerVersion;
    String latestVersion = "", versionNotes = "";
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Req> reqs = new ArrayList<>();
    final List<Apply> applies = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Map<String, Object>> bills = new ArrayList<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>(), feedback = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<SysMsg> sysMsgs = new ArrayList<>();
    final List<Trip> trips = new ArrayList<>();
    final List<Delegate> delegates = new ArrayList<>();
    final List<Supply> supplies = new ArrayList<>();
    final List<SupplyOrder> supplyOrders = new ArrayList<>();
    final Map<String, List<String>> nearbySnapshots = new HashMap<>();

    Store(String base, ScheduledExecutorService timer) {
        this.base = base;
        this.timer = timer;
        files.put("public_default_avatar.png", new Upload("public_default_avatar.png", png(96, 96, 0x9E9E9E)));
    }

    /** A solid-colour PNG (default avatar, banner pictures). */
    static byte[] png(int w, int h, int rgb) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    String id() {
        return String.valueOf(++seq);
    }

    String prefix() {
        return base + "/index.php";
    }

    String url(String file) {
        return base + "/files/" + URLEncoder.encode(file, StandardCharsets.UTF_8);
    }

    String avatar(User u) {
        return url(u.pic == null ? "public_default_avatar.png" : u.pic);
    }

    /** Stores an uploaded part under its file name (or the given name) and returns that name, or null if empty. */
    String save(Upload up, String name) {
        if (up == null || up.data.length == 0) return null;
        String n = name == null || name.isEmpty() ? up.name : name;
        n = n.substring(n.lastIndexOf('/') + 1);
        files.put(n, new Upload(n, up.data));
        return n;
    }

    static Map<String, Object> ok() {
        return obj("status", 0);
    }

    static Map<String, Object> ok(Object data) {
        return obj("status", 0, "data", data);
    }

    static Map<String, Object> step(String content, int time) {
        return obj("content", content, "iscomplate", time > 0 ? 1 : 0, "time", time);
    }

    // ---------------------------------------------------------------- lookups and derived state

    User auth(P p) {
        User u = tokens.get(p.s("token"));
        if (u == null) throw new Fail(2, "Please log in again");
        return u;
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        throw new Fail(1, "No such user");
    }

    User byPhone(String phone) {
        for (User u : users) if (!phone.isEmpty() && u.phone.equals(phone)) return u;
        return null;
    }

    User byEmail(String email) {
        for (User u : users) if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    Req req(String id) {
        for (Req r : reqs) if (r.id.equals(id)) return r;
        throw new Fail(1, "No such request");
    }

    Apply apply(String id) {
        for (Apply a : applies) if (a.id.equals(id)) return a;
        throw new Fail(1, "No such application");
    }

    Apply applyOf(Req r, User u) {
        for (Apply a : applies) if (a.req == r && a.user == u) return a;
        return null;
    }

    List<Apply> pending(Req r) {
        List<Apply> l = new ArrayList<>();
        for (Apply a : applies) if (a.req == r && astatus(a) == 1) l.add(a);
        return l;
    }

    boolean open(Req r) {
        return r.executor == null && !r.cancelled && now() < r.timeout;
    }

    /** Request status as the status screens read it (see ApplicantListCallback / StatusLoadCallback). */
    int status(Req r) {
        if (r.timetype == 1) {
            if (r.executor != null) return r.executor.status == 6 ? 6 : 5;
            if (r.cancelled || now() >= r.timeout) return 4;
            if (now() < r.pushend) return 1;
            return pending(r).isEmpty() ? 2 : 3;
        }
        if (r.executor != null) return r.executor.status == 6 ? 5 : 4;
        if (r.cancelled) return 2;
        return now() >= r.timeout ? 3 : 1;
    }

    static String statusDesc(Req r, int s) {
        String[] instant = {"", "Pushing to couriers", "No response", "Waiting for your choice", "Timed out", "In service", "Completed"};
        String[] appointment = {"", "Open", "Cancelled", "Timed out", "In service", "Completed"};
        return r.timetype == 1 ? instant[s] : appointment[s];
    }

    /** An application still waiting on a request that closed without choosing it counts as not accepted (2). */
    int astatus(Apply a) {
        return a.status == 1 && !open(a.req) && a.req.executor != a ? 2 : a.status;
    }

    static String applyDesc(int s) {
        switch (s) {
            case 1: return "Applied";
            case 2: return "Not accepted";
            case 3: return "Accepted";
            case 6: return "Completed";
            case 7: return "Complaint";
            case 10: return "Awaiting payment";
            default: return "";
        }
    }

    static int price(Req r) {
        return r.pricetype == 1 ? r.fixed : r.cost + r.reward;
    }

    boolean valid(Coupon c) {
        return c.used == 0 && now() < c.end;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Metres from the caller's userlat/userlng to the request, 0 when either position is unknown. */
    static double dist(Req r, P p) {
        double la1 = p.d("userlat"), lo1 = p.d("userlng"), la2 = num(r.lat), lo2 = num(r.lng);
        if (la1 == 0 && lo1 == 0 || la2 == 0 && lo2 == 0) return 0;
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double h = Math.pow(Math.sin(dLa / 2), 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    // ---------------------------------------------------------------- JSON shapes (model/json_model keys)

    Map<String, Object> account(User u) {
        return obj("token", u.token, "userid", u.id, "phonenum", u.phone, "email", u.email, "nickname", u.nick,
                "picurl1x", avatar(u), "picurl2x", avatar(u), "certifystatus", u.certStatus, "certifylevel", u.certLevel,
                "certifycontent", u.certContent, "resversion", String.valueOf(bannerVersion),
                "setting", obj("sound", u.sound, "vibration", u.vibration, "receivepush", u.receivePush));
    }

    Map<String, Object> msger(User u) {
        return obj("msgerid", u.id, "nickname", u.nick, "picurl1x", avatar(u), "picurl2x", avatar(u));
    }

    List<Object> photos(Req r, String key) {
        List<Object> l = new ArrayList<>();
        for (String n : r.pics) l.add(obj(key + "1x", url(n), key + "2x", url(n)));
        return l;
    }

    Map<String, Object> homeItem(Req r, User me, P p) {
        return obj("requestid", r.id, "poster", obj("posterid", r.poster.id, "nickname", r.poster.nick,
                        "picurl2x", avatar(r.poster), "certifylevel", r.poster.certLevel),
                "requesttype", r.type, "title", r.title, "timetype", r.timetype, "starttime", r.start, "endtime", r.end,
                "timeouttime", r.timeout, "pricetype", r.pricetype, "price", price(r), "status", open(r) ? 1 : 2,
                "distance", dist(r, p), "addr", r.addr, "interacted", me != null && applyOf(r, me) != null ? 1 : 0,
                "country", "", "city", r.city, "postphotos", photos(r, "photourl"), "posttime", r.posttime,
                "postlat", num(r.lat), "postlng", num(r.lng));
    }

    /** One builder for request/detail (flat) and request/detail-for-applicant (data.request). */
    Map<String, Object> request(Req r, User me, P p) {
        boolean party = me == r.poster || r.executor != null && r.executor.user == me;
        return obj("requestid", r.id, "title", r.title, "requesttype", r.type, "pricetype", r.pricetype,
                "fixedprice", r.fixed, "cost", r.cost, "reward", r.reward, "price", price(r), "timetype", r.timetype,
                "starttime", r.start, "endtime", r.end, "timeouttime", r.timeout, "status", status(r), "paytype", r.paytype,
                "addr", r.addr, "lat", r.lat, "lng", r.lng, "city", r.city,
                "voiceurl", r.voice.isEmpty() ? "" : url(r.voice), "voicelength", r.voicelen,
                "distance", (int) dist(r, p), "picurls", photos(r, "picurl"), "posttime", r.posttime,
                "poster", obj("posterid", r.poster.id, "nickname", r.poster.nick, "picurl2x", avatar(r.poster),
                        "phone", party ? r.poster.phone : "", "certifylevel", r.poster.certLevel));
    }

    /** One builder for ApplicantJsonModel, ExecutorJsonModel and detail-for-applicant's apply. */
    Map<String, Object> applyJson(Apply a) {
        return obj("applyid", a.id, "userid", a.user.id, "nickname", a.user.nick, "picurl2x", avatar(a.user),
                "phone", a.user.phone, "mark", a.mark, "voiceurl", a.voice.isEmpty() ? "" : url(a.voice),
                "voicelength", a.voicelen, "applystatus", astatus(a), "applytime", a.time, "duration", a.duration,
                "timeouttime", a.req.timeout, "paytimeout", a.paytimeout, "list", a.timeline,
                "ispostergrade", a.posterGraded, "postergradescore", a.posterScore, "postergradememo", a.posterMemo,
                "isapplicantgrade", a.applicantGraded, "applicantgradescore", a.applicantScore,
                "applicantgradememo", a.applicantMemo, "ispostercomplaint", a.posterComplained,
                "complanitcontent", a.complaint);
    }

    Map<String, Object> coupon(Coupon c) {
        return obj("couponid", c.id, "content", c.content, "price", c.price, "type", 1,
                "status", c.used > 0 ? 2 : valid(c) ? 1 : 3, "validtimestart", c.start, "validtimeend", c.end);
    }

    /** The chat-list user id the app opens SystemMsgActivity for. */
    static final String SYSTEM_USER_ID = "00000000000000000000000000000001";

    Map<String, Object> sysMsg(SysMsg m) {
        return obj("msger", obj("msgerid", SYSTEM_USER_ID, "nickname", "PPCourier", "picurl1x", url("public_default_avatar.png"),
                        "picurl2x", url("public_default_avatar.png")),
                "title", m.title, "bodytext", m.body, "alertmsg", m.title, "picurl", "",
                "moreurl", prefix() + "?r=message/page&id=" + m.id, "timestamp", m.time, "msgtype", 0);
    }

    /** A chat message as the given user sees it (msger = the other party). */
    Map<String, Object> msgJson(Msg m, User viewer) {
        Map<String, Object> j = obj("msger", msger(m.from == viewer ? m.to : m.from), "isme", m.from == viewer ? 1 : 0,
                "msgtype", m.type, "msgid", m.id, "timestamp", m.time);
        j.putAll(m.body);
        return j;
    }

    // ---------------------------------------------------------------- store operations shared with TCP and tests

    User issueToken(User u) {
        tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u;
    }

    /** Stores a chat message and pushes it when the receiver is online; otherwise it stays unread. */
    Msg message(User from, User to, int type, Map<String, Object> body) {
        Msg m = new Msg();
        m.id = id();
        m.from = from;
        m.to = to;
        m.type = type;
        m.time = now();
        m.body = body;
        msgs.add(m);
        m.delivered = chat.push(to, "chatmsg", msgJson(m, to));
        return m;
    }

    /** An order-status chat message (11 accepted, 12 completed, 13 complaint). */
    Msg orderMsg(User from, User to, int type, Apply a, String text, boolean push) {
        Map<String, Object> body = obj("postid", a.req.id, "applyid", a.id, "msgtext", text, "posttitle", a.req.title,
                "posterid", a.req.poster.id, "alertmsg", text);
        if (type == 13) body.put("complaintcontent", a.complaint);
        if (push) return message(from, to, type, body);
        Msg m = new Msg();
        m.id = id();
        m.from = from;
        m.to = to;
        m.type = type;
        m.time = now();
        m.body = body;
        msgs.add(m);
        return m;
    }

    void systemMessage(User u, String title, String body) {
        SysMsg m = new SysMsg();
        m.id = id();
        m.user = u;
        m.title = title;
        m.body = body;
        m.time = now();
        sysMsgs.add(m);
        m.delivered = chat.push(u, "push_promotion_msg", sysMsg(m));
    }

    void addBanner(String title) {
        String id = id();
        String pic = "banner_" + id + ".png";
        int[] colours = {0x3F7FBF, 0xBF7F3F, 0x3FBF7F, 0x7F3FBF};
        files.put(pic, new Upload(pic, png(640, 240, colours[banners.size() % colours.length])));
        banners.add(obj("picurl", url(pic), "linkurl", prefix() + "?r=banner/page&id=" + id, "title", title, "id", id));
        bannerVersion++;
    }

    Coupon addCoupon(User u, int price, String content, int days) {
        Coupon c = new Coupon();
        c.id = id();
        c.user = u;
        c.price = price;
        c.content = content;
        c.start = now();
        c.end = c.start + days * 86400;
        coupons.add(c);
        return c;
    }

    void bill(User u, int cash, String content, int isin) {
        bills.add(obj("id", id(), "cash", cash, "content", content, "isin", isin, "time", now(), "user", u.id));
    }

    /** Accepts an applicant: others become not accepted and are told so. */
    void accept(Apply a, int status) {
        Req r = a.req;
        r.executor = a;
        a.status = status;
        a.timeline.add(step("Accepted by " + r.poster.nick, now()));
        for (Apply o : applies)
            if (o.req == r && o != a && o.status == 1) {
                o.status = 2;
                chat.push(o.user, "push_order_apply_result_msg", obj("postid", r.id, "applyresult", 1));
            }
        if (status == 3) confirmed(a);
    }

    void confirmed(Apply a) {
        boolean pushed = chat.push(a.user, "push_order_confirm_msg", obj("postid", a.req.id, "applyid", a.id));
        orderMsg(a.req.poster, a.user, 11, a, a.req.poster.nick + " accepted your application", false).delivered = pushed;
    }

    void markPaid(String orderId) {
        for (SupplyOrder o : supplyOrders)
            if (o.id.equals(orderId) && o.status == 1) {
                o.status = 2;
                o.paid = now();
                if (o.coupon != null) o.coupon.used = now();
                o.user.cash -= (int) o.cash;
                bill(o.user, (int) (due(o) + o.cash), "Payment for " + o.supply.description, 0);
                return;
            }
        for (Order o : orders)
            if (o.id.equals(orderId) && !o.paid) {
                o.paid = true;
                if (o.coupon != null) o.coupon.used = now();
                o.apply.status = 3;
                o.apply.timeline.add(step("Paid " + o.price + " yuan", now()));
                bill(o.apply.req.poster, o.price, "Payment for " + o.apply.req.title, 0);
                confirmed(o.apply);
                return;
            }
        throw new Fail(1, "No such unpaid order");
    }

    void withdraw(User u) {
        if (u.cash <= 0) throw new Fail(1, "No balance to withdraw");
        if (u.withdrawal != null) throw new Fail(1, "A withdrawal is in progress");
        u.withdrawal = new ArrayList<>();
        u.withdrawal.add(step("Withdrawal of " + u.cash + " yuan requested", now()));
        u.withdrawal.add(step("Transfer to Alipay " + u.alipay, 0));
        bill(u, u.cash, "Withdrawal to Alipay", 0);
        u.cash = 0;
        u.lastWithdraw = now();
    }

    String newCode(String account) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(account, c);
        return c;
    }

    void checkCode(String account, String code) {
        if (code.isEmpty() || !code.equals(codes.get(account))) throw new Fail(1, "Wrong verification code");
    }

    User signup(P p, String phone, String cc, String email) {
        User u = new User();
        u.id = id();
        u.phone = phone;
        u.cc = cc;
        u.email = email;
        u.pwd = p.s("pwd");
        u.nick = p.s("nickname").isEmpty() ? "User" + u.id : p.s("nickname");
        u.pic = save(p.files.get("app_portrait"), p.s("photoid"));
        users.add(u);
        codes.remove(phone.isEmpty() ? email : phone);
        addCoupon(u, 5, "New user coupon", 30);
        systemMessage(u, "Welcome to PPCourier", "Hello " + u.nick + ", post an errand or help someone nearby.");
        return issueToken(u);
    }

    // ---------------------------------------------------------------- HTTP actions

    Object handle(String r, P p) {
        switch (r) {
            case "lbs/probe":
                return ok(obj("http_server_addr", prefix(), "tcp_server_ip", "127.0.0.1", "tcp_server_port", chat.port()));
            case "appaccess/banner":
                return ok(p.i("bannerversion") == bannerVersion ? "" : obj("bannerversion", bannerVersion, "banner", banners));
            case "banner/page": {
                for (Map<String, Object> b : banners)
                    if (b.get("id").equals(p.s("id")))
                        return page(b.get("title").toString(), "<img src='" + b.get("picurl") + "' width='100%'>");
                throw new Fail(1, "No such banner");
            }

            // ---- accounts
            case "appaccess/getvcode": {
                boolean known = byPhone(p.s("usr")) != null;
                if (p.i("flag") == 1 && !known) throw new Fail(1, "This phone number is not registered");
                if (p.i("flag") != 1 && known) throw new Fail(1, "This phone number is already registered");
                newCode(p.s("usr"));
                return ok();
            }
            case "appaccess/getvcodebyemail": {
                boolean known = byEmail(p.s("email")) != null;
                if (p.i("flag") == 1 && !known) throw new Fail(1, "This email is not registered");
                if (p.i("flag") != 1 && known) throw new Fail(1, "This email is already registered");
                newCode(p.s("email"));
                return ok();
            }
            case "appaccess/checkvcode":
                checkCode(p.s("usr"), p.s("vcode"));
                return ok();
            case "appaccess/checkvcodebyemail":
                checkCode(p.s("email"), p.s("vcode"));
                return ok();
            case "appaccess/signup":
                checkCode(p.s("usr"), p.s("vcode"));
                if (byPhone(p.s("usr")) != null) throw new Fail(1, "This phone number is already registered");
                return ok(account(signup(p, p.s("usr"), p.s("countrycode"), "")));
            case "appaccess/signupbyemail":
                checkCode(p.s("email"), p.s("vcode"));
                if (byEmail(p.s("email")) != null) throw new Fail(1, "This email is already registered");
                return ok(account(signup(p, "", "", p.s("email"))));
            case "appaccess/login": {
                User u = byPhone(p.s("usr"));
                if (u == null || !u.pwd.equals(p.s("pwd"))) throw new Fail(1, "Wrong phone number or password");
                return ok(account(issueToken(u)));
            }
            case "appaccess/loginbyemail": {
                User u = byEmail(p.s("email"));
                if (u == null || !u.pwd.equals(p.s("pwd"))) throw new Fail(1, "Wrong email or password");
                return ok(account(issueToken(u)));
            }
            case "appaccess/resetpassword":
            case "appaccess/resetpasswordbyemail": {
                String account = r.endsWith("email") ? p.s("email") : p.s("usr");
                checkCode(account, p.s("vcode"));
                User u = r.endsWith("email") ? byEmail(account) : byPhone(account);
                if (u == null) throw new Fail(1, "Not registered");
                u.pwd = p.s("pwd");
                codes.remove(account);
                return ok(account(issueToken(u)));
            }
            case "appaccess/logout":
                tokens.remove(p.s("token"));
                return ok();

            // ---- profile and settings
            case "appaccess/user-profile": {
                auth(p);
                User u = user(p.s("userid"));
                int posts = 0, applied = 0, n = 0;
                double sum = 0;
                for (Req q : reqs) if (q.poster == u) posts++;
                for (Apply a : applies) {
                    if (a.user == u) applied++;
                    if (a.user == u && a.posterGraded == 1) { sum += a.posterScore; n++; }
                    if (a.req.poster == u && a.applicantGraded == 1) { sum += a.applicantScore; n++; }
                }
                return ok(obj("nickname", u.nick, "phonenum", u.phone, "picurl1x", avatar(u), "picurl2x", avatar(u),
                        "postcount", posts, "applycount", applied, "score", n == 0 ? 0.0 : sum / n,
                        "certifystatus", u.certStatus, "certifylevel", u.certLevel, "certifycontent", u.certContent));
            }
            case "appaccess/score-review": {
                auth(p);
                User u = user(p.s("userid"));
                List<Object> l = new ArrayList<>();
                for (Apply a : applies) {
                    if (a.user == u && a.posterGraded == 1)
                        l.add(review(a.req.poster, a.posterMemo, a.posterScore, a));
                    if (a.req.poster == u && a.applicantGraded == 1)
                        l.add(review(a.user, a.applicantMemo, a.applicantScore, a));
                }
                return ok(l);
            }
            case "appaccess/updatenickname":
                auth(p).nick = p.s("newname");
                return ok();
            case "appaccess/uploadportraitimg": {
                User u = auth(p);
                String n = save(p.files.get("app_portrait"), p.s("photoid"));
                if (n == null) throw new Fail(1, "No picture");
                u.pic = n;
                return ok(obj("picurl1x", avatar(u), "picurl2x", avatar(u)));
            }
            case "appaccess/validatepassword":
                if (!auth(p).pwd.equals(p.s("pwd"))) throw new Fail(1, "Wrong password");
                return ok();
            case "appaccess/updatepassword": {
                User u = auth(p);
                if (!u.pwd.equals(p.s("oldpwd"))) throw new Fail(1, "Wrong password");
                u.pwd = p.s("newpwd");
                return ok();
            }
            case "appaccess/updatephonenumber": {
                User u = auth(p);
                checkCode(p.s("phonenumber"), p.s("vcode"));
                if (byPhone(p.s("phonenumber")) != null) throw new Fail(1, "This phone number is already registered");
                u.phone = p.s("phonenumber");
                u.cc = p.s("countrycode");
                codes.remove(u.phone);
                return ok();
            }
            case "appaccess/updateemail": {
                User u = auth(p);
                checkCode(p.s("email"), p.s("vcode"));
                if (byEmail(p.s("email")) != null) throw new Fail(1, "This email is already registered");
                u.email = p.s("email");
                codes.remove(u.email);
                return ok();
            }
            case "appaccount/sound-notification":
                auth(p).sound = p.i("ison");
                return ok();
            case "appaccount/vibration-notification":
                auth(p).vibration = p.i("ison");
                return ok();
            case "appaccount/receive-push":
                auth(p).receivePush = p.i("ison");
                return ok();

            // ---- address book
            case "appaccess/getmyaddrs": {
                User u = auth(p);
                List<Object> l = new ArrayList<>();
                for (Address a : addresses)
                    if (a.user == u)
                        l.add(obj("addrid", a.id, "addr", a.addr, "lat", a.lat, "lng", a.lng, "receivername", a.name,
                                "receiverphone", a.phone, "isdefault", a.isDefault, "addrmark", a.mark));
                return ok(l);
            }
            case "appaccess/saveaddr":
            case "appaccess/editaddr": {
                User u = auth(p);
                if (p.s("addr").isEmpty()) throw new Fail(1, "Please enter the address");
                Address a = null;
                if (r.endsWith("editaddr")) {
                    for (Address x : addresses) if (x.user == u && x.id.equals(p.s("addrid"))) a = x;
                    if (a == null) throw new Fail(1, "No such address");
                } else {
                    a = new Address();
                    a.id = id();
                    a.user = u;
                    addresses.add(a);
                }
                a.addr = p.s("addr");
                if (a.lat == null || p.m.containsKey("lat")) a.lat = p.s("lat").isEmpty() ? "0" : p.s("lat");
                if (a.lng == null || p.m.containsKey("lng")) a.lng = p.s("lng").isEmpty() ? "0" : p.s("lng");
                a.name = p.s("receivername");
                a.phone = p.s("receiverphone");
                a.isDefault = p.i("isdefault");
                if (a.isDefault == 1) for (Address x : addresses) if (x.user == u && x != a) x.isDefault = 0;
                return ok();
            }
            case "appaccess/deleteaddr": {
                User u = auth(p);
                if (!addresses.removeIf(a -> a.user == u && a.id.equals(p.s("addrid")))) throw new Fail(1, "No such address");
                return ok();
            }

            // ---- home, nearby, intro, recommend
            case "home/main": {
                User me = tokens.get(p.s("token"));
                List<Req> l = new ArrayList<>();
                for (Req q : reqs)
                    if (!q.cancelled && (p.i("requesttype") == 0 || q.type == p.i("requesttype") || q.type / 100 * 100 == p.i("requesttype"))
                            && (p.i("timetype") == 0 || q.timetype == p.i("timetype"))) l.add(q);
                List<Object> out = new ArrayList<>();
                for (Req q : after(l, p.s("lastpostid"))) out.add(homeItem(q, me, p));
                return ok(out);
            }
            case "home/nearby": {
                User me = tokens.get(p.s("token"));
                String trans = p.s("transid");
                List<String> ids = nearbySnapshots.get(trans);
                if (ids == null) {
                    List<Req> l = new ArrayList<>();
                    for (Req q : reqs)
                        if (open(q) && (p.i("requesttype") == 0 || q.type == p.i("requesttype") || q.type / 100 * 100 == p.i("requesttype"))
                                && (p.s("city").isEmpty() || q.city.isEmpty() || q.city.equals(p.s("city")))) l.add(q);
                    l.sort(Comparator.comparingDouble(q -> dist(q, p)));
                    ids = new ArrayList<>();
                    for (Req q : l) ids.add(q.id);
                    trans = id();
                    nearbySnapshots.put(trans, ids);
                }
                List<Req> l = new ArrayList<>();
                for (String id : ids) l.add(req(id));
                List<Object> out = new ArrayList<>();
                for (Req q : after(l, p.s("lastitemid"))) out.add(homeItem(q, me, p));
                return ok(obj("transid", trans, "list", out));
            }
            case "home/get-introduction-data": {
                Map<Integer, List<Req>> byType = new LinkedHashMap<>();
                for (Req q : reqs)
                    if (open(q) && dist(q, p) <= 10000) byType.computeIfAbsent(q.type, k -> new ArrayList<>()).add(q);
                List<Map.Entry<Integer, List<Req>>> groups = new ArrayList<>(byType.entrySet());
                groups.sort((a, b) -> b.getValue().size() - a.getValue().size());
                List<Object> intros = new ArrayList<>();
                for (Map.Entry<Integer, List<Req>> g : groups.subList(0, Math.min(3, groups.size()))) {
                    List<Object> list = new ArrayList<>();
                    for (Req q : g.getValue().subList(0, Math.min(3, g.getValue().size())))
                        list.add(obj("posttitle", q.title, "url", avatar(q.poster)));
                    intros.add(obj("requesttype", g.getKey(), "count", g.getValue().size(), "list", list));
                }
                return ok(obj("intros", intros));
            }
            case "appaccess/recommend": {
                auth(p);
                Map<Integer, Integer> count = new HashMap<>();
                int best = 0, type = 101;
                for (Req q : reqs)
                    if (open(q) && count.merge(q.type, 1, Integer::sum) > best) { best = count.get(q.type); type = q.type; }
                return ok(obj("recommend", obj("major", obj("type", type,
                        "content", best == 0 ? "No open requests yet" : best + " open requests of this kind",
                        "guidance", best == 0 ? "Be the first to post one" : "Post yours too"))));
            }

            // ---- publish, detail, apply, accept
            case "appaccess/addpostphoto":
                auth(p);
                if (save(p.files.get("app_photo_posts"), null) == null) throw new Fail(1, "No photo");
                return ok();
            case "appaccess/upload-post-voice":
                auth(p);
                if (save(p.files.get("app_voice"), null) == null) throw new Fail(1, "No voice");
                return ok();
            case "request/post":
                return post(p);
            case "request/detail": {
                Req q = req(p.s("requestid"));
                Map<String, Object> d = request(q, tokens.get(p.s("token")), p);
                d.put("request", request(q, tokens.get(p.s("token")), p));
                return ok(d);
            }
            case "request/detail-for-applicant": {
                User me = auth(p);
                Req q = req(p.s("requestid"));
                Map<String, Object> d = obj("request", request(q, me, p));
                Apply a = applyOf(q, me);
                if (a != null) d.put("apply", applyJson(a));
                return ok(d);
            }
            case "request/apply": {
                User me = auth(p);
                Req q = req(p.s("requestid"));
                if (q.poster == me) throw new Fail(1, "You cannot apply to your own request");
                if (applyOf(q, me) != null) throw new Fail(1, "You have already applied");
                if (!open(q)) throw new Fail(1, "This request is closed");
                Apply a = new Apply();
                a.id = id();
                a.req = q;
                a.user = me;
                a.time = now();
                a.duration = p.i("endtime");
                a.voice = p.s("voiceid");
                a.voicelen = a.voice.isEmpty() ? 0 : p.i("voicelength");
                a.mark = a.voice.isEmpty() ? p.s("mark") : "";
                a.timeline.add(step("Application submitted", a.time));
                applies.add(a);
                chat.push(q.poster, "push_order_apply_msg", obj("postid", q.id, "applyid", a.id));
                return ok();
            }
            case "request/applicant": {
                Req q = own(p);
                List<Object> l = new ArrayList<>();
                for (Apply a : pending(q)) l.add(applyJson(a));
                Map<String, Object> d = obj("status", status(q), "timetype", q.timetype, "publictime", q.posttime,
                        "pushendtime", q.pushend, "timeouttime", q.timeout, "paytype", q.paytype, "bcastcount", q.bcast,
                        "applys", l);
                if (q.executor != null) d.put("executor", applyJson(q.executor));
                return ok(d);
            }
            case "request/cancel": {
                Req q = own(p);
                if (q.executor != null) throw new Fail(1, "An executor has already been chosen");
                q.cancelled = true;
                for (Apply a : applies)
                    if (a.req == q && a.status == 1) {
                        a.status = 2;
                        chat.push(a.user, "push_order_apply_result_msg", obj("postid", q.id, "applyresult", 1));
                    }
                return ok();
            }
            case "request/post-list": {
                User me = auth(p);
                List<Object> l = new ArrayList<>();
                for (Req q : reqs)
                    if (q.poster == me)
                        l.add(obj("requestid", q.id, "requesttype", q.type, "timetype", q.timetype, "starttime", q.start,
                                "endtime", q.end, "publishtime", q.posttime, "price", price(q), "status", status(q),
                                "title", q.title, "addr", q.addr, "statusdesc", statusDesc(q, status(q))));
                return ok(l);
            }
            case "request/apply-list": {
                User me = auth(p);
                List<Object> l = new ArrayList<>();
                for (int i = applies.size() - 1; i >= 0; i--) {
                    Apply a = applies.get(i);
                    if (a.user != me) continue;
                    Req q = a.req;
                    boolean accepted = q.executor == a;
                    l.add(obj("requestid", q.id, "requesttype", q.type, "timetype", q.timetype, "starttime", q.start,
                            "endtime", q.end, "price", price(q), "applystatus", astatus(a), "applytime", a.time,
                            "title", q.title, "mark", a.mark, "statusdesc", applyDesc(astatus(a)),
                            "poster", obj("userid", q.poster.id, "nickname", q.poster.nick, "picurl2x", avatar(q.poster),
                                    "phone", accepted ? q.poster.phone : "")));
                }
                return ok(l);
            }
            case "push/request-list": {
                User me = auth(p);
                List<Object> l = new ArrayList<>();
                for (Req q : reqs)
                    if (open(q) && q.poster != me && applyOf(q, me) == null)
                        l.add(obj("requestid", q.id, "requesttype", q.type, "timetype", q.timetype, "starttime", q.start,
                                "endtime", q.end, "applyendtime", q.timeout, "price", price(q), "distance", dist(q, p),
                                "title", q.title, "poster", obj("userid", q.poster.id, "nickname", q.poster.nick,
                                        "picurl2x", avatar(q.poster))));
                return ok(l);
            }
            case "request/offline-confirm": {
                Req q = own(p);
                if (!open(q)) throw new Fail(1, "This request is closed");
                Apply a = null;
                for (Apply x : pending(q)) if (x.user.id.equals(p.s("executorid"))) a = x;
                if (a == null) throw new Fail(1, "No such applicant");
                accept(a, 3);
                return ok();
            }
            case "request/preset-user": {
                Apply a = posterApply(p);
                int n = 0;
                for (Coupon c : coupons) if (c.user == a.req.poster && valid(c)) n++;
                return ok(obj("price", price(a.req), "couponcount", n));
            }
            case "request/create-payorder": {
                Apply a = posterApply(p);
                if (!open(a.req) && !(a.req.executor == a && a.status == 10)) throw new Fail(1, "This request is closed");
                Order o = new Order();
                o.id = id();
                o.apply = a;
                o.created = now();
                o.price = price(a.req);
                if (!p.s("couponid").isEmpty()) {
                    for (Coupon c : coupons)
                        if (c.id.equals(p.s("couponid")) && c.user == a.req.poster && valid(c)) o.coupon = c;
                    if (o.coupon == null) throw new Fail(1, "This coupon cannot be used");
                    o.price = Math.max(0, o.price - o.coupon.price);
                }
                orders.add(o);
                if (a.req.executor != a) accept(a, 10);
                a.order = o;
                a.paytimeout = now() + PAY_SECONDS;
                String param = "partner=\"ppcourier\"&out_trade_no=\"" + o.id + "\"&subject=\"" + a.req.title
                        + "\"&total_fee=\"" + o.price + "\"";
                return ok(obj("param", param, "orderid", o.id));
            }
            case "request/apply-step": {
                User me = auth(p);
                for (Order o : orders)
                    if (o.id.equals(p.s("orderid")) && o.apply.req.poster == me) {
                        List<Object> l = new ArrayList<>(o.apply.timeline);
                        if (!o.paid) l.add(step("Waiting for payment of " + o.price + " yuan", 0));
                        return ok(l);
                    }
                throw new Fail(1, "No such order");
            }

            // ---- completion, complaint, rating, report
            case "request/complete": {
                Apply a = posterApply(p);
                if (a.req.executor != a || a.status != 3) throw new Fail(1, "This order cannot be completed");
                a.status = 6;
                a.timeline.add(step("Completed", now()));
                if (a.order != null && a.order.paid) {
                    a.user.cash += price(a.req);
                    bill(a.user, price(a.req), "Income from " + a.req.title, 1);
                }
                orderMsg(a.req.poster, a.user, 12, a, a.req.poster.nick + " confirmed the errand is done", true);
                return ok();
            }
            case "request/complaint": {
                User me = auth(p);
                Apply a = apply(p.s("applyid"));
                if (me != a.req.poster && me != a.user || a.req.executor != a) throw new Fail(1, "Not your order");
                a.status = 7;
                a.complaint = p.s("content");
                a.posterComplained = me == a.req.poster ? 1 : 0;
                a.timeline.add(step("Complaint: " + a.complaint, now()));
                orderMsg(me, me == a.user ? a.req.poster : a.user, 13, a, me.nick + " filed a complaint", true);
                return ok();
            }
            case "request/send-score-for-poster": {
                Apply a = posterApply(p);
                if (a.posterGraded == 1 || a.req.executor != a || a.status != 6 && a.status != 7) throw new Fail(1, "Cannot rate now");
                a.posterGraded = 1;
                a.posterScore = p.i("score");
                a.posterMemo = p.s("memo");
                return ok();
            }
            case "request/send-score-for-applicant": {
                User me = auth(p);
                Apply a = apply(p.s("applyid"));
                if (a.user != me || a.applicantGraded == 1 || a.req.executor != a || a.status != 6 && a.status != 7)
                    throw new Fail(1, "Cannot rate now");
                a.applicantGraded = 1;
                a.applicantScore = p.i("score");
                a.applicantMemo = p.s("memo");
                return ok();
            }
            case "request/report":
                reports.add(obj("user", auth(p).id, "requestid", req(p.s("requestid")).id, "reporttype", p.i("reporttype"),
                        "content", p.s("content"), "time", now()));
                return ok();

            // ---- wallet, coupons, withdraw, bills
            case "payorder/my-wallet": {
                User me = auth(p);
                int n = 0;
                for (Coupon c : coupons) if (c.user == me && valid(c)) n++;
                return ok(obj("cash", me.cash, "coupon", n));
            }
            case "payorder/my-cash": {
                User me = auth(p);
                return ok(obj("cash", me.cash, "lasttimewithdraw", me.lastWithdraw, "withdrawstatus", me.withdrawal != null ? 3
                        : me.cash > 0 && (me.cash >= 100 || now() - me.lastWithdraw >= 7 * 86400) ? 1 : 2,
                        "withdrawlist", me.withdrawal == null ? new ArrayList<>() : me.withdrawal));
            }
            case "payorder/alipay-bind": {
                User me = auth(p);
                return ok(obj("isbind", me.alipay.isEmpty() ? 0 : 1, "account", me.alipay, "accountname", me.alipayName));
            }
            case "payorder/alipay-withdraw": {
                User me = auth(p);
                if (me.alipay.isEmpty()) throw new Fail(1, "Bind an Alipay account first");
                withdraw(me);
                return ok();
            }
            case "payorder/bind-alipay-and-withdraw": {
                User me = auth(p);
                if (!me.pwd.equals(p.s("pwd"))) throw new Fail(1, "Wrong password");
                if (p.s("account").isEmpty()) throw new Fail(1, "Enter an Alipay account");
                me.alipay = p.s("account");
                me.alipayName = p.s("accountname");
                if (me.cash > 0) withdraw(me);
                return ok();
            }
            case "coupon/valid-list": {
                User me = auth(p);
                boolean usable = !p.s("validtype").equals("4");
                List<Object> l = new ArrayList<>();
                for (Coupon c : coupons) if (c.user == me && valid(c) == usable) l.add(coupon(c));
                return ok(l);
            }
            case "payorder/bill": {
                User me = auth(p);
                List<Object> l = new ArrayList<>();
                for (int i = bills.size() - 1; i >= 0 && l.size() < 20; i--) {
                    Map<String, Object> b = bills.get(i);
                    if (b.get("user").equals(me.id) && (p.i("lasttime") == 0 || (int) b.get("time") < p.i("lasttime")))
                        l.add(b);
                }
                return ok(l);
            }

            // ---- certification, share, version, feedback, logs, pages
            case "certify/usercertify": {
                User u = user(p.s("userid"));
                String state = u.certStatus == 3 ? "Certified, level " + u.certLevel
                        : u.certStatus == 1 ? "Photos received, under review" : "Not certified";
                return page("Certification", "<p>" + esc(u.nick) + ": " + state + "</p>"
                        + "<button onclick=\"androidInterface.selectAndUploadImage('idcard','1')\">Upload ID photo</button>"
                        + "<div id='photos'></div><script>function onUploadFinished(j){var o=JSON.parse(j);"
                        + "o.photoinfo.forEach(function(p){var i=document.createElement('img');i.src=p.photourl1x;"
                        + "i.width=120;document.getElementById('photos').appendChild(i);});}</script>");
            }
            case "certify/uploadphoto": {
                User me = auth(p);
                String n = save(p.files.get("user_auth"), p.s("photoid"));
                if (n == null) throw new Fail(1, "No photo");
                if (me.certStatus != 3) me.certStatus = 1;
                return ok(obj("picurl1x", url(n), "picurl2x", url(n)));
            }
            case "appaccount/certify-status": {
                User me = auth(p);
                return ok(obj("certifylevel", me.certLevel, "certifystatus", me.certStatus, "certifycontent", me.certContent));
            }
            case "appaccess/checkappversion": {
                boolean newer = !latestVersion.isEmpty() && compareVersions(latestVersion, p.s("appversion")) > 0;
                Map<String, Object> m = ok(obj("needupgrade", newer ? 1 : 0, "notes", newer ? versionNotes : "",
                        "url", newer ? url("ppcourier-" + latestVersion + ".apk") : ""));
                m.put("alertmsg", newer ? "PPCourier " + latestVersion + " is available" : "");
                m.put("msgtitle", newer ? "New version " + latestVersion : "");
                m.put("msgbody", newer ? versionNotes : "");
                return m;
            }
            case "appaccess/sharelink": {
                auth(p);
                if (p.i("servicetype") == 0) {
                    Trip t = trip(p.s("serviceid"));
                    return ok(obj("link", prefix() + "?r=share/trip&tripid=" + t.id, "title", t.title,
                            "descption", t.shopAddr + " - " + t.returnAddr, "image", avatar(t.poster), "caption", "PPCourier"));
                }
                Req q = req(p.s("serviceid"));
                return ok(obj("link", prefix() + "?r=share/request&requestid=" + q.id, "title", q.title,
                        "descption", q.addr + " - " + price(q) + " yuan",
                        "image", q.pics.isEmpty() ? avatar(q.poster) : url(q.pics.get(0)), "caption", "PPCourier"));
            }
            case "share/request": {
                Req q = req(p.s("requestid"));
                return page(q.title, "<p>" + esc(q.poster.nick) + " needs help: " + esc(q.title) + "</p><p>"
                        + esc(q.addr) + "</p><p>" + price(q) + " yuan</p>");
            }
            case "share/trip": {
                Trip t = trip(p.s("tripid"));
                return page(t.title, "<p>" + esc(t.poster.nick) + " buys on the way: " + esc(t.shopAddr) + " - "
                        + esc(t.returnAddr) + "</p>");
            }
            case "share/shareapp": {
                User u = user(p.s("userid"));
                return page("PPCourier", "<p>" + esc(u.nick) + " invites you to PPCourier: post errands and help people nearby.</p>");
            }
            case "message/page":
                for (SysMsg m : sysMsgs) if (m.id.equals(p.s("id"))) return page(m.title, "<p>" + esc(m.body) + "</p>");
                throw new Fail(1, "No such message");
            case "appaccess/feedback":
                if (p.s("text").isEmpty()) throw new Fail(1, "Please enter your feedback");
                feedback.add(obj("user", auth(p).id, "text", p.s("text"), "time", now()));
                return ok();
            case "appaccess/uploadlog":
                save(p.files.get("app_log"), null);
                return ok();
            default:
                return older(r, p);
        }
    }

    Object post(P p) {
        User me = auth(p);
        String trans = p.s("transid");
        for (Req q : reqs) if (q.poster == me && !trans.isEmpty() && trans.equals(q.transid)) return obj("status", 0, "requestid", q.id);
        if (p.s("title").isEmpty()) throw new Fail(1, "Please enter a title");
        Req q = new Req();
        q.id = id();
        q.poster = me;
        q.transid = trans;
        q.type = p.i("requesttype");
        q.title = p.s("title");
        q.timetype = p.i("timetype") == 2 ? 2 : 1;
        q.pricetype = p.i("pricetype");
        q.fixed = p.i("fixedprice");
        q.cost = p.i("cost");
        q.reward = p.i("reward");
        q.paytype = p.i("paytype");
        for (String n : p.s("pics").split("\u0005")) if (!n.isEmpty()) q.pics.add(n);
        q.voice = p.s("voice");
        q.voicelen = q.voice.isEmpty() ? 0 : p.i("voicelength");
        q.city = p.s("city");
        q.addr = p.s("addr");
        q.lat = p.s("lat");
        q.lng = p.s("lng");
        q.posttime = now();
        if (q.timetype == 1) {
            q.pushend = q.posttime + PUSH_SECONDS;
            q.timeout = q.posttime + WAIT_SECONDS;
        } else {
            q.start = p.i("starttime");
            q.end = p.i("endtime");
            q.pushend = q.posttime;
            q.timeout = q.start > q.posttime ? q.start : q.posttime + 86400;
        }
        reqs.add(0, q);
        for (User u : users) if (u != me && chat.push(u, "order_bcast_msg", obj("postid", q.id))) q.bcast++;
        chat.push(me, "order_bcast_update_msg", obj("postid", q.id, "bcastcount", q.bcast, "isfinished", 0,
                "resulttext", "Sent to " + q.bcast + " couriers"));
        later(q.pushend - q.posttime, () -> chat.push(me, "order_bcast_update_msg", obj("postid", q.id,
                "bcastcount", q.bcast, "isfinished", 1, "resulttext", "Push finished: " + q.bcast + " couriers notified")));
        later(q.timeout - q.posttime, () -> {
            if (q.executor != null || q.cancelled) return;
            chat.push(me, "push_order_timeout_msg", obj("postid", q.id));
            for (Apply a : applies) if (a.req == q && a.status == 1) chat.push(a.user, "push_order_apply_result_msg", obj("postid", q.id, "applyresult", 2));
        });
        return obj("status", 0, "requestid", q.id);
    }

    void later(int seconds, Runnable task) {
        if (seconds <= 0) return;
        timer.schedule(() -> {
            synchronized (this) {
                task.run();
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /** The request named by requestid, which must be the caller's own. */
    Req own(P p) {
        User me = auth(p);
        Req q = req(p.s("requestid"));
        if (q.poster != me) throw new Fail(1, "Not your request");
        return q;
    }

    /** The application named by applyid, on a request of the caller's own. */
    Apply posterApply(P p) {
        User me = auth(p);
        Apply a = apply(p.s("applyid"));
        if (a.req.poster != me) throw new Fail(1, "Not your request");
        return a;
    }

    Map<String, Object> review(User by, String memo, int score, Apply a) {
        return obj("user", obj("nickname", by.nick, "picurl2x", avatar(by)), "memo", memo, "posterid", a.req.poster.id,
                "score", (double) score, "serviceid", a.req.id, "servicetitle", a.req.title, "timestamp", a.time);
    }

    /**
     * The page of up to PAGE items that follows the item with the given id (the first page when id is empty).
     * When that item has left the list, paging goes on after the older ids (ids grow with time).
     */
    List<Req> after(List<Req> l, String lastId) {
        int from = lastId.isEmpty() ? 0 : -1;
        for (int i = 0; i < l.size() && from < 0; i++) if (l.get(i).id.equals(lastId)) from = i + 1;
        for (int i = 0; i < l.size() && from < 0; i++) if (num(l.get(i).id) < num(lastId)) from = i;
        if (from < 0) from = l.size();
        return l.subList(from, Math.min(from + PAGE, l.size()));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? (int) num(x[i]) : 0, i < y.length ? (int) num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Page page(String title, String body) {
        return new Page("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    // ---------------------------------------------------------------- the older screens: trips and requests (with asks and
    // bids as delegates), service offers (supplies) and their orders

    Trip trip(String id) {
        for (Trip t : trips) if (t.id.equals(id)) return t;
        throw new Fail(1, "No such trip");
    }

    Delegate delegate(String id) {
        for (Delegate d : delegates) if (d.id.equals(id)) return d;
        throw new Fail(1, "No such application");
    }

    Delegate mine(int type, String serviceId, User me) {
        for (Delegate d : delegates) if (d.type == type && d.serviceId.equals(serviceId) && d.user == me) return d;
        return null;
    }

    User owner(int type, String serviceId) {
        return type == 0 ? trip(serviceId).poster : req(serviceId).poster;
    }

    Supply supply(String id) {
        for (Supply x : supplies) if (x.id.equals(id)) return x;
        throw new Fail(1, "No such service");
    }

    SupplyOrder order(P p) {
        User me = auth(p);
        for (SupplyOrder o : supplyOrders) if (o.id.equals(p.s("orderid")) && o.user == me) return o;
        throw new Fail(1, "No such order");
    }

    /** What the buyer pays by Alipay: the price less the coupon and the balance used. */
    static double due(SupplyOrder o) {
        return Math.max(0, o.supply.price - (o.coupon == null ? 0 : o.coupon.price) - o.cash);
    }

    Map<String, Object> person(User u) {
        return obj("userid", u.id, "nickname", u.nick, "picurl1x", avatar(u), "picurl2x", avatar(u), "phone", u.phone,
                "certifylevel", u.certLevel, "certifycontent", u.certContent);
    }

    Map<String, Object> delegateJson(Delegate d) {
        return obj("delegateid", d.id, "servicetype", d.type, "serviceid", d.serviceId, "userid", d.user.id,
                "nickname", d.user.nick, "picurl2x", avatar(d.user), "quotation", d.quotation, "memo", d.memo,
                "addrid", d.addr == null ? "" : d.addr.id, "addr", d.addr == null ? "" : d.addr.addr,
                "receivername", d.addr == null ? "" : d.addr.name, "receiverphone", d.addr == null ? "" : d.addr.phone,
                "shoplist", d.shopList, "status", d.status, "asktime", d.time, "isownergrade", d.ownerGraded,
                "ownergradescore", d.ownerScore, "ownergradememo", d.ownerMemo, "isclientgrade", d.clientGraded,
                "clientgradescore", d.clientScore, "clientgradememo", d.clientMemo);
    }

    List<Object> delegateList(int type, String serviceId, User only) {
        List<Object> l = new ArrayList<>();
        for (Delegate d : delegates)
            if (d.type == type && d.serviceId.equals(serviceId) && (only == null || d.user == only)) l.add(delegateJson(d));
        return l;
    }

    boolean accepted(int type, String serviceId) {
        for (Delegate d : delegates) if (d.type == type && d.serviceId.equals(serviceId) && d.status >= 5) return true;
        return false;
    }

    Map<String, Object> supplyJson(Supply x) {
        List<Object> pics = new ArrayList<>();
        for (String n : x.pics) pics.add(obj("picurl1x", url(n), "picurl2x", url(n), "width", 0, "height", 0));
        return obj("supplyid", x.id, "type", x.type, "supplytype", x.type, "description", x.description, "price", x.price,
                "priceunit", x.priceUnit, "addr", x.addr, "useraddrmark", "", "weekstart", x.weekStart, "weekend", x.weekEnd,
                "timestart", x.timeStart, "timeend", x.timeEnd, "distance", 0, "picurls", pics,
                "voiceurl", x.voice.isEmpty() ? "" : url(x.voice), "voicelength", x.voicelen, "posttime", x.posttime,
                "iscollect", 0, "poster", person(x.poster));
    }

    Map<String, Object> orderJson(SupplyOrder o) {
        List<Object> pics = new ArrayList<>();
        for (String n : o.supply.pics) pics.add(obj("picurl1x", url(n), "picurl2x", url(n)));
        return obj("orderid", o.id, "ordernum", "S" + o.id, "status", o.status, "supplyid", o.supply.id,
                "supplytype", o.supply.type, "description", o.supply.description, "picurls", pics, "poster", person(o.supply.poster),
                "createtime", o.created, "paytime", o.paid, "confirmtime", 0, "contactperson", o.person, "contactphone", o.phone,
                "addr", o.addr, "usermark", o.mark, "serviceday", o.serviceDay, "servicetime", o.serviceTime,
                "couponid", o.coupon == null ? "" : o.coupon.id, "couponprice", o.coupon == null ? 0 : o.coupon.price,
                "cash", o.cash, "totalprice", o.supply.price);
    }

    /** Prices the order (coupon, then balance when isusercash is 1) and hands out its pay string. */
    Map<String, Object> payOrder(SupplyOrder o, P p) {
        o.coupon = null;
        if (!p.s("couponid").isEmpty()) {
            for (Coupon c : coupons) if (c.id.equals(p.s("couponid")) && c.user == o.user && valid(c)) o.coupon = c;
            if (o.coupon == null) throw new Fail(1, "This coupon cannot be used");
        }
        o.cash = 0;
        if (p.i("isusercash") == 1) o.cash = Math.min(o.user.cash, o.supply.price - (o.coupon == null ? 0 : o.coupon.price));
        String param = "partner=\"ppcourier\"&out_trade_no=\"" + o.id + "\"&subject=\"" + o.supply.description
                + "\"&total_fee=\"" + due(o) + "\"";
        return ok(obj("orderid", o.id, "param", param));
    }

    Object older(String r, P p) {
        switch (r) {
            case "appaccess/gettripdetail": {
                Trip t = trip(p.s("tripid"));
                return ok(obj("tripid", t.id, "title", t.title, "shopaddr", t.shopAddr, "shoplat", t.shopLat, "shoplng", t.shopLng,
                        "returnaddr", t.returnAddr, "returnlat", t.returnLat, "returnlng", t.returnLng, "shoptime", t.shopTime,
                        "timesection", t.section, "timetips", t.tips, "timezone", java.util.TimeZone.getDefault().getID(),
                        "price", String.valueOf(t.price), "memo", t.memo, "isshowphone", t.showPhone, "status", t.closed ? 2 : 1,
                        "photos", new ArrayList<>(), "poster", person(t.poster)));
            }
            case "appaccess/getshoprequestdetail": {
                Req q = req(p.s("requestid"));
                return ok(obj("requestid", q.id, "title", q.title, "returnaddr", q.addr, "returnlat", q.lat, "returnlng", q.lng,
                        "returntime", q.start > 0 ? q.start : q.posttime, "timesection", q.section, "timetips", q.tips,
                        "timezone", java.util.TimeZone.getDefault().getID(), "price", String.valueOf(price(q)), "memo", q.memo,
                        "isshowphone", q.showPhone, "iseditable", delegateList(1, q.id, null).isEmpty() ? 1 : 0,
                        "status", q.cancelled ? 3 : accepted(1, q.id) ? 2 : 1, "photos", photos(q, "photourl"), "poster", person(q.poster)));
            }
            case "appaccess/edittrip": {
                Trip t = trip(p.s("tripid"));
                if (t.poster != auth(p)) throw new Fail(1, "Not your trip");
                t.title = p.s("title");
                t.shopAddr = p.s("shopaddr");
                t.shopLat = p.s("shoplat");
                t.shopLng = p.s("shoplng");
                t.returnAddr = p.s("returnaddr");
                t.returnLat = p.s("returnlat");
                t.returnLng = p.s("returnlng");
                t.shopTime = p.i("shoptime");
                t.section = p.i("timesection");
                t.tips = p.s("timetips");
                t.price = p.i("price");
                t.memo = p.s("memo");
                t.showPhone = p.s("isshowphone");
                return ok();
            }
            case "appaccess/editshoprequest": {
                Req q = own(p);
                q.title = p.s("title");
                q.addr = p.s("returnaddr");
                q.lat = p.s("returnlat");
                q.lng = p.s("returnlng");
                q.start = p.i("returntime");
                q.section = p.i("timesection");
                q.tips = p.s("timetips");
                q.pricetype = 1;
                q.fixed = p.i("price");
                q.memo = p.s("memo");
                q.showPhone = p.s("isshowphone");
                return ok();
            }
            case "appaccess/gettripdelegatelist":
                if (trip(p.s("tripid")).poster != auth(p)) throw new Fail(1, "Not your trip");
                return ok(delegateList(0, p.s("tripid"), null));
            case "appaccess/getrequestbidderlist":
                return ok(delegateList(1, own(p).id, null));
            case "appaccess/gettripdelegateinfo":
                return ok(delegateList(0, trip(p.s("tripid")).id, auth(p)));
            case "appaccess/getrequestbidinfo":
                return ok(delegateList(1, req(p.s("requestid")).id, auth(p)));
            case "appaccess/requestbidask":
            case "appaccess/requestbidreask":
            case "appaccess/tripdelegateask":
            case "appaccess/tripdelegatereask": {
                User me = auth(p);
                int type = r.startsWith("appaccess/trip") ? 0 : 1;
                String id = type == 0 ? trip(p.s("tripid")).id : req(p.s("requestid")).id;
                if (owner(type, id) == me) throw new Fail(1, "This is your own");
                if (type == 0 ? trip(id).closed : !open(req(id))) throw new Fail(1, "This is closed");
                if (p.s("quotation").isEmpty()) throw new Fail(1, "Please enter a payment");
                Delegate d = mine(type, id, me);
                if (r.endsWith("reask") != (d != null)) throw new Fail(1, d == null ? "No application to resend" : "You have already applied");
                if (d == null) {
                    d = new Delegate();
                    d.id = id();
                    d.type = type;
                    d.serviceId = id;
                    d.user = me;
                    delegates.add(d);
                }
                d.quotation = p.s("quotation");
                d.memo = p.s("memo");
                if (type == 0) {
                    for (Address a : addresses) if (a.user == me && a.id.equals(p.s("addrid"))) d.addr = a;
                    if (d.addr == null) throw new Fail(1, "Please choose a delivery address");
                    d.shopList = p.s("shoplist");
                }
                d.status = 1;
                d.time = now();
                return ok();
            }
            // The steps: the owner accepts (5) or declines (3) an ask; the client cancels it (2); whoever buys
            // or runs the errand (the trip's owner, the request's client) delivers (6); the other side receives (7).
            case "appaccess/acceptdelegate":
            case "appaccess/rejectdelegate": {
                Delegate d = delegate(p.s("delegateid"));
                if (owner(d.type, d.serviceId) != auth(p) || d.status != 1) throw new Fail(1, "This application cannot be answered");
                d.status = r.endsWith("acceptdelegate") ? 5 : 3;
                if (d.status == 5 && d.type == 1)
                    for (Delegate o : delegates) if (o.type == 1 && o.serviceId.equals(d.serviceId) && o.status == 1) o.status = 3;
                return ok();
            }
            case "appaccess/canceldelegate": {
                Delegate d = mine(p.i("servicetype"), p.s("serviceid"), auth(p));
                if (d == null || d.status != 1 && d.status != 5) throw new Fail(1, "This application cannot be cancelled");
                d.status = 2;
                return ok();
            }
            case "appaccess/deliverdelegate":
            case "appaccess/receivedelegate": {
                User me = auth(p);
                int type = p.i("servicetype");
                boolean deliver = r.endsWith("deliverdelegate");
                // By delegateid, or else the caller's own ask, or (the request's owner receiving) the delivered bid.
                Delegate d = null;
                if (!p.s("delegateid").isEmpty()) d = delegate(p.s("delegateid"));
                else if (type == 1 && !deliver) {
                    for (Delegate x : delegates) if (x.type == 1 && x.serviceId.equals(p.s("serviceid")) && x.status == 6) d = x;
                } else d = mine(type, p.s("serviceid"), me);
                if (d == null) throw new Fail(1, "Not possible now");
                // Type 0: the trip's owner delivers, the client receives; type 1: the client delivers, the request's owner receives.
                User actor = deliver == (d.type == 0) ? owner(d.type, d.serviceId) : d.user;
                if (actor != me || d.status != (deliver ? 5 : 6)) throw new Fail(1, "Not possible now");
                d.status = deliver ? 6 : 7;
                return ok();
            }
            case "appaccess/closeservice": {
                int type = p.i("servicetype");
                String id = p.s("serviceid");
                if (owner(type, id) != auth(p)) throw new Fail(1, "Not yours");
                if (type == 0) trip(id).closed = true;
                else req(id).cancelled = true;
                for (Delegate d : delegates) if (d.type == type && d.serviceId.equals(id) && d.status == 1) d.status = 3;
                return ok();
            }
            case "appaccess/senddelegatescoreforposter":
            case "appaccess/senddelegatescoreforclient": {
                User me = auth(p);
                boolean byOwner = r.endsWith("forposter");
                Delegate d = byOwner ? delegate(p.s("delegateid")) : mine(p.i("servicetype"), p.s("serviceid"), me);
                if (d == null || (byOwner ? owner(d.type, d.serviceId) != me || d.ownerGraded == 1 : d.clientGraded == 1) || d.status < 7)
                    throw new Fail(1, "Cannot rate now");
                if (byOwner) {
                    d.ownerGraded = 1;
                    d.ownerScore = p.i("score");
                    d.ownerMemo = p.s("memo");
                } else {
                    d.clientGraded = 1;
                    d.clientScore = p.i("score");
                    d.clientMemo = p.s("memo");
                }
                if (d.ownerGraded == 1 && d.clientGraded == 1) d.status = 8;
                return ok();
            }

            // ---- supplies
            case "supply/post": {
                User me = auth(p);
                for (Supply x : supplies) if (x.poster == me && !p.s("transid").isEmpty() && p.s("transid").equals(x.transid))
                    return obj("status", 0, "supplyid", x.id);
                if (p.s("description").isEmpty()) throw new Fail(1, "Please describe the service");
                Supply x = new Supply();
                x.id = id();
                x.transid = p.s("transid");
                x.poster = me;
                x.type = p.i("supplytype");
                x.description = p.s("description");
                x.price = p.d("price");
                x.priceUnit = p.s("priceunit");
                x.weekStart = p.i("weekstart");
                x.weekEnd = p.i("weekend");
                x.timeStart = p.s("timestart");
                x.timeEnd = p.s("timeend");
                for (String n : p.s("pics").split("\u0005")) if (!n.isEmpty()) x.pics.add(n);
                x.voice = p.s("voice");
                x.voicelen = x.voice.isEmpty() ? 0 : p.i("voicelength");
                x.addr = p.s("supplyaddr");
                x.lat = x.type == 2 ? p.s("supplyaddrlat") : p.s("userlat");
                x.lng = x.type == 2 ? p.s("supplyaddrlng") : p.s("userlng");
                x.posttime = now();
                supplies.add(0, x);
                return obj("status", 0, "supplyid", x.id);
            }
            case "supply/detail":
                return ok(supplyJson(supply(p.s("supplyid"))));
            case "supply/my-post": {
                User me = auth(p);
                List<Object> l = new ArrayList<>();
                for (Supply x : supplies) if (x.poster == me) l.add(supplyJson(x));
                return ok(l);
            }
            case "supply/orders-for-applicant": {
                User me = auth(p);
                List<Object> l = new ArrayList<>();
                for (int i = supplyOrders.size() - 1; i >= 0; i--) if (supplyOrders.get(i).user == me) l.add(orderJson(supplyOrders.get(i)));
                return ok(l);
            }
            case "supply/order-detail-for-applicant":
                return ok(orderJson(order(p)));
            case "supply/create-order": {
                User me = auth(p);
                for (SupplyOrder o : supplyOrders)
                    if (o.user == me && !p.s("transid").isEmpty() && p.s("transid").equals(o.transid)) return payOrder(o, p);
                Supply x = supply(p.s("supplyid"));
                if (x.poster == me) throw new Fail(1, "This is your own service");
                SupplyOrder o = new SupplyOrder();
                o.id = id();
                o.transid = p.s("transid");
                o.supply = x;
                o.user = me;
                o.addr = p.s("addr");
                o.mark = p.s("usermark");
                o.serviceDay = p.i("serviceday");
                o.serviceTime = p.s("servicetime");
                o.person = p.s("contactperson");
                o.phone = p.s("contactphone");
                o.created = now();
                supplyOrders.add(o);
                return payOrder(o, p);
            }
            case "supply/resend-order": {
                SupplyOrder o = order(p);
                if (o.status != 1) throw new Fail(1, "This order is not waiting for payment");
                return payOrder(o, p);
            }
            case "supply/check-order": {
                SupplyOrder o = order(p);
                // Nothing left to pay by Alipay (coupon and balance cover it): paid as it stands.
                if (o.status == 1 && due(o) == 0) markPaid(o.id);
                return ok(obj("status", o.status));
            }
            case "supply/cancel-order": {
                SupplyOrder o = order(p);
                if (o.status != 1) throw new Fail(1, "Only an unpaid order can be cancelled");
                o.status = 4;
                return ok();
            }
            case "supply/order-complete": {
                SupplyOrder o = order(p);
                if (o.status != 2 && o.status != 3 && o.status != 9) throw new Fail(1, "This order cannot be completed");
                o.status = 5;
                int income = (int) (o.supply.price - (o.coupon == null ? 0 : o.coupon.price));
                o.supply.poster.cash += income;
                bill(o.supply.poster, income, "Income from " + o.supply.description, 1);
                return ok();
            }
            case "supply/refund": {
                SupplyOrder o = order(p);
                if (o.status != 2 && o.status != 3 && o.status != 9) throw new Fail(1, "This order cannot be refunded");
                if (p.s("reason").isEmpty()) throw new Fail(1, "Please choose a reason");
                o.status = 6;
                o.reason = p.s("reason");
                return ok();
            }
            default:
                throw new Fail(404, "Unknown action " + r);
        }
    }
}
