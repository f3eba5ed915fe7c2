// Stand-in for the app's server: the TCP chat and push socket (one JSON object per line, CRLF).
package com.alnevia.ppcourier.server;

import static com.alnevia.ppcourier.server.Json.obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Chat implements Runnable {

    final Store store;
    final ServerSocket socket;
    final Map<String, Conn> online = new HashMap<>();
    final List<Conn> conns = new ArrayList<>();
    int pushSeq, pingSeq;

    Chat(Store store, ServerSocket socket) {
        this.store = store;
        this.socket = socket;
    }

    int port() {
        return socket.getLocalPort();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Conn c = new Conn(socket.accept());
                synchronized (store) {
                    conns.add(c);
                }
                Thread t = new Thread(c, "chat " + c.s.getRemoteSocketAddress());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Sends a push to the user's socket; false when the user is not connected. Called under the store lock. */
    boolean push(Store.User u, String cmd, Map<String, Object> data) {
        Conn c = online.get(u.id);
        return c != null && c.send(obj("cmd", cmd, "pushid", ++pushSeq, "data", data));
    }

    /** Heartbeat: each logged-in socket gets a ping; the client answers with a pong. */
    void ping() {
        synchronized (store) {
            for (Conn c : new ArrayList<>(online.values())) c.send(obj("cmd", "ping", "pingid", ++pingSeq));
        }
    }

    /** Resets the user's socket without a goodbye (SO_LINGER 0), as a lost network would. Called under the store lock. */
    void drop(Store.User u) {
        Conn c = online.remove(u.id);
        if (c == null) return;
        try {
            c.s.setSoLinger(true, 0);
        } catch (IOException e) {
            // already closed
        }
        c.close();
    }

    void close() {
        synchronized (store) {
            for (Conn c : conns) c.close();
        }
    }

    final class Conn implements Runnable {
        final Socket s;
        final Writer out;
        Store.User user;
        int lastPong;

        Conn(Socket s) throws IOException {
            this.s = s;
            this.out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized boolean send(Map<String, Object> m) {
            try {
                out.write(Json.write(m) + "\r\n");
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) continue;
                    Map<String, Object> cmd;
                    try {
                        cmd = (Map<String, Object>) Json.parse(line);
                    } catch (RuntimeException e) {
                        continue;
                    }
                    synchronized (store) {
                        Map<String, Object> ack;
                        try {
                            ack = handle(cmd);
                        } catch (Store.Fail e) {
                            ack = obj("status", e.status, "errormsg", e.getMessage());
                        }
                        if (ack != null) {
                            Map<String, Object> reply = obj("cmd", "ack", "ackid", cmd.get("reqid"));
                            reply.putAll(ack);
                            send(reply);
                        }
                    }
                }
            } catch (IOException e) {
                // connection dropped
            } finally {
                synchronized (store) {
                    if (user != null && online.get(user.id) == this) online.remove(user.id);
                    conns.remove(this);
                }
                close();
            }
        }

        /** Handles one client line and returns the ack fields, or null when no ack is due (pong, ack). */
        @SuppressWarnings("unchecked")
        Map<String, Object> handle(Map<String, Object> cmd) {
            String name = String.valueOf(cmd.get("cmd"));
            Map<String, Object> param = cmd.get("param") instanceof Map ? (Map<String, Object>) cmd.get("param") : new HashMap<>();
            switch (name) {
                case "pong":
                    lastPong = Store.now();
                    return null;
                case "ack":
                    return null;
                case "login": {
                    Store.User u = store.tokens.get(str(param, "token"));
                    if (u == null) return obj("status", 1, "errorcode", "10005", "errormsg", "Login expired, please log in again");
                    Conn old = online.put(u.id, this);
                    if (old != null && old != this) {
                        old.send(obj("cmd", "kickout", "pushid", ++pushSeq, "cause", "Your account has logged in on another device"));
                        old.user = null;
                        old.close();
                    }
                    user = u;
                    return obj("status", 0);
                }
            }
            if (user == null) return obj("status", 1, "errorcode", "10005", "errormsg", "Not logged in");
            switch (name) {
                case "logout":
                    if (online.get(user.id) == this) online.remove(user.id);
                    user = null;
                    return obj("status", 0);
                case "sendtext":
                    return sent(param, 0, obj("msgtext", str(param, "content"), "alertmsg", str(param, "content")));
                case "sendlocation":
                    return sent(param, 3, obj("sharedlat", Store.num(str(param, "sharedlat")),
                            "sharedlng", Store.num(str(param, "sharedlng")), "sharedaddr", str(param, "sharedaddr"),
                            "alertmsg", "[Location] " + str(param, "sharedaddr")));
                case "sendstreamphoto": {
                    String n = file(str(param, "photoid"), str(param, "photocontent"));
                    return sent(param, 2, obj("photoid", n, "photourl1x", store.url(n), "photourl2x", store.url(n),
                            "photowidth2x", (int) Store.num(str(param, "photowidth")),
                            "photoheight2x", (int) Store.num(str(param, "photoheight")), "alertmsg", "[Photo]"));
                }
                case "sendstreamvoice": {
                    String n = file(str(param, "voiceid"), str(param, "voicecontent"));
                    return sent(param, 1, obj("voiceurl", store.url(n), "voicelength", (int) Store.num(str(param, "voicelength")),
                            "alertmsg", "[Voice]"));
                }
                case "gethistorymsg": {
                    Store.User other = store.user(str(param, "msgerid"));
                    int before = (int) Store.num(str(param, "basemsgtime")), count = (int) Store.num(str(param, "msgcount"));
                    List<Object> l = new ArrayList<>();
                    for (int i = store.msgs.size() - 1; i >= 0 && l.size() < (count > 0 ? count : 15); i--) {
                        Store.Msg m = store.msgs.get(i);
                        if (between(m, other) && (before == 0 || m.time < before)) {
                            if (m.to == user) m.delivered = true;
                            l.add(store.msgJson(m, user));
                        }
                    }
                    return obj("status", 0, "other", other(other), "data", l);
                }
                case "getunreadmsg": {
                    Store.User other = store.user(str(param, "msgerid"));
                    List<Object> l = new ArrayList<>();
                    for (Store.Msg m : store.msgs)
                        if (m.from == other && m.to == user && !m.delivered) {
                            m.delivered = true;
                            l.add(store.msgJson(m, user));
                        }
                    return obj("status", 0, "other", other(other), "data", l);
                }
                case "refreshcontact":
                case "synccontact": {
                    Map<Store.User, Map<String, Object>> contacts = new LinkedHashMap<>();
                    for (int i = store.msgs.size() - 1; i >= 0; i--) {
                        Store.Msg m = store.msgs.get(i);
                        if (m.from != user && m.to != user) continue;
                        Store.User peer = m.from == user ? m.to : m.from;
                        Map<String, Object> c = contacts.computeIfAbsent(peer, p -> obj("msger", store.msger(p),
                                "unreadcount", 0, "alertmsg", m.body.get("alertmsg"), "msgtype", m.type, "timestamp", m.time));
                        if (m.to == user && !m.delivered) c.put("unreadcount", (int) c.get("unreadcount") + 1);
                    }
                    List<Object> l = new ArrayList<>(contacts.values());
                    Map<String, Object> sys = null;
                    for (Store.SysMsg m : store.sysMsgs) {
                        if (m.user != user) continue;
                        Map<String, Object> j = store.sysMsg(m);
                        if (sys == null) l.add(sys = obj("msger", j.get("msger"), "unreadcount", 0));
                        sys.putAll(obj("alertmsg", m.title, "msgtype", 0, "timestamp", m.time));
                        if (!m.delivered) sys.put("unreadcount", (int) sys.get("unreadcount") + 1);
                    }
                    for (Object o : l) {
                        Map<String, Object> c = (Map<String, Object>) o;
                        c.put("isread", (int) c.get("unreadcount") == 0 ? 1 : 0);
                    }
                    return obj("status", 0, "data", l);
                }
                case "get_system_msg": {
                    List<Object> l = new ArrayList<>();
                    for (Store.SysMsg m : store.sysMsgs)
                        if (m.user == user && !m.delivered) {
                            m.delivered = true;
                            l.add(store.sysMsg(m));
                        }
                    return obj("status", 0, "data", l);
                }
                default:
                    return obj("status", 1, "errormsg", "Unknown command " + name);
            }
        }

        boolean between(Store.Msg m, Store.User other) {
            return m.from == user && m.to == other || m.from == other && m.to == user;
        }

        Map<String, Object> other(Store.User u) {
            return obj("otherid", u.id, "nickname", u.nick, "picurl1x", store.avatar(u), "picurl2x", store.avatar(u));
        }

        /** Stores a send* message and acks it with its msgid and timestamp. */
        Map<String, Object> sent(Map<String, Object> param, int type, Map<String, Object> body) {
            Store.Msg m = store.message(user, store.user(str(param, "msgeeid")), type, body);
            return obj("status", 0, "timestamp", m.time, "msgid", m.id);
        }

        /** Stores base64 photo or voice content (MIME line breaks allowed) under the client's file name. */
        String file(String name, String base64) {
            String n = name.substring(name.lastIndexOf('/') + 1);
            store.files.put(n, new Store.Upload(n, Base64.getMimeDecoder().decode(base64)));
            return n;
        }
    }

    static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : String.valueOf(v);
    }
}
