// Stand-in for the cloud HTTP services the app calls (device groups and group control, account
// deletion, authorization codes, QR-code records): a small local server, written from the app's calls.
package standin.cloud;

import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths as the app builds them: /app/group[/id[/devices|/control]], /app/users, /api/auth-code,
 * /api/qrcode/save, /api/qrcode/enquire. Group control answers each member's {did, result}. The caller's account comes from the X-User-Token header
 * and the Gizwits stand-in's sessions. Start one, then point the app's cloud calls at
 * {@link #baseAddress()}.
 */
public class CloudStandInServer {
    static final int GROUP_NAME_ALREADY_USED = 9206, TOKEN_INVALID = 9004, NOT_FOUND = 9017;

    /** A group of one user: its name, product and member dids. */
    public static final class Group {
        public final String id, owner, productKey;
        public String name;
        public final List<String> dids = new ArrayList<>();

        Group(String id, String owner, String productKey, String name) {
            this.id = id; this.owner = owner; this.productKey = productKey; this.name = name;
        }
    }

    public final Map<String, Group> groups = new LinkedHashMap<>();
    /** Saved QR-code records by enquire id: {type, schema, data}. */
    public final Map<Integer, JSONObject> records = new LinkedHashMap<>();
    private final HttpServer server;
    private int nextId = 1;

    public CloudStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String method = ex.getRequestMethod();
        JSONObject body;
        try {
            body = readBody(ex.getRequestBody());
        } catch (JSONException e) {
            send(ex, 400, error(400, "bad body"));
            return;
        }
        String uid = GizStandIn.uidOfToken(ex.getRequestHeaders().getFirst("X-User-Token"));
        try {
            if (p.length >= 2 && p[0].equals("app") && p[1].equals("group")) {
                if (uid == null) send(ex, 400, error(TOKEN_INVALID, "token invalid"));
                else group(ex, method, p, body, uid);
            } else if (p.length == 2 && p[0].equals("app") && p[1].equals("users") && method.equals("DELETE")) {
                if (uid == null) send(ex, 400, error(TOKEN_INVALID, "token invalid"));
                else {
                    GizStandIn.deleteAccount(uid);
                    groups.values().removeIf(g -> g.owner.equals(uid));
                    send(ex, 200, new JSONObject().toString());
                }
            } else if (p.length == 2 && p[0].equals("api") && p[1].equals("auth-code")) {
                JSONObject r = new JSONObject();
                if (uid == null) r.put("error", true).put("message", "Sign in again to create a code");
                else r.put("error", false).put("data", new JSONObject().put("authCode",
                        String.format("%06d", Math.abs((uid + nextId++ + body.optString("type")).hashCode()) % 1000000)));
                send(ex, 200, r.toString());
            } else if (p.length == 3 && p[0].equals("api") && p[1].equals("qrcode") && p[2].equals("save")) {
                int id = nextId++;
                records.put(id, new JSONObject().put("deviceType", body.getString("type"))
                        .put("runMode", body.getInt("schema")).put("shareData", body.getString("data")));
                send(ex, 200, new JSONObject().put("enquire_id", id).toString());
            } else if (p.length == 3 && p[0].equals("api") && p[1].equals("qrcode") && p[2].equals("enquire")) {
                JSONObject r = records.get(body.optInt("id", -1));
                if (r == null) send(ex, 404, error(NOT_FOUND, "no such record"));
                else send(ex, 200, r.toString());
            } else {
                send(ex, 404, error(NOT_FOUND, "not found"));
            }
        } catch (JSONException e) {
            send(ex, 400, error(400, e.getMessage()));
        }
    }

    private void group(HttpExchange ex, String method, String[] p, JSONObject body, String uid) throws IOException, JSONException {
        if (p.length == 2) {
            if (method.equals("GET")) {
                JSONArray a = new JSONArray();
                for (Group g : groups.values()) {
                    if (g.owner.equals(uid)) a.put(new JSONObject().put("id", g.id).put("group_name", g.name));
                }
                send(ex, 200, a.toString());
            } else if (method.equals("POST")) {
                String name = body.getString("group_name");
                if (nameUsed(uid, name, null)) {
                    send(ex, 400, error(GROUP_NAME_ALREADY_USED, "group name already used"));
                    return;
                }
                Group g = new Group("g" + nextId++, uid, body.optString("product_key"), name);
                groups.put(g.id, g);
                send(ex, 201, new JSONObject().put("id", g.id).toString());
            } else send(ex, 405, error(405, "method"));
            return;
        }
        Group g = groups.get(p[2]);
        if (g == null || !g.owner.equals(uid)) {
            send(ex, 404, error(NOT_FOUND, "no such group"));
            return;
        }
        String sub = p.length > 3 ? p[3] : "";
        if (sub.isEmpty() && method.equals("PUT")) {
            String name = body.getString("group_name");
            if (nameUsed(uid, name, g)) {
                send(ex, 400, error(GROUP_NAME_ALREADY_USED, "group name already used"));
                return;
            }
            g.name = name;
            send(ex, 200, "{}");
        } else if (sub.isEmpty() && method.equals("DELETE")) {
            groups.remove(g.id);
            send(ex, 200, "{}");
        } else if (sub.equals("devices") && method.equals("GET")) {
            JSONArray a = new JSONArray();
            for (String did : g.dids) {
                GizWifiDevice d = GizStandIn.device(did);
                if (d == null) continue;
                a.put(new JSONObject().put("did", did).put("product_key", d.getProductKey())
                        .put("dev_alias", d.getAlias()).put("verbose_name", d.getProductName()).put("type", "normal"));
            }
            send(ex, 200, a.toString());
        } else if (sub.equals("devices") && (method.equals("POST") || method.equals("DELETE"))) {
            JSONArray dids = body.getJSONArray("dids");
            JSONArray failed = new JSONArray();
            for (int i = 0; i < dids.length(); i++) {
                String did = dids.getString(i);
                if (method.equals("DELETE")) g.dids.remove(did);
                else if (GizStandIn.device(did) == null) failed.put(did);
                else if (!g.dids.contains(did)) g.dids.add(did);
            }
            send(ex, 200, new JSONObject().put("failed", failed).toString());
        } else if (sub.equals("control") && method.equals("POST")) {
            JSONObject attrs = body.getJSONObject("attrs");
            JSONArray results = new JSONArray();
            for (String did : g.dids) {
                GizWifiDevice d = GizStandIn.device(did);
                if (d == null) continue;
                results.put(new JSONObject().put("did", did).put("result", d.getNetStatus() != com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus.GizDeviceOffline));
                ConcurrentHashMap<String, Object> cmd = new ConcurrentHashMap<>();
                Iterator<String> keys = attrs.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    cmd.put(k, typed(GizStandIn.value(did, k), attrs.get(k)));
                }
                d.write(cmd, 0);
            }
            send(ex, 200, results.toString());
        } else {
            send(ex, 404, error(NOT_FOUND, "not found"));
        }
    }

    private boolean nameUsed(String uid, String name, Group except) {
        for (Group g : groups.values()) if (g != except && g.owner.equals(uid) && g.name.equals(name)) return true;
        return false;
    }

    /** A JSON attribute as the data point's type: hex text for a byte array point. */
    private static Object typed(Object current, Object v) {
        if (current instanceof byte[] && v instanceof String) {
            String s = (String) v;
            byte[] b = new byte[s.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            return b;
        }
        return v;
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("error_code", code).put("error_message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject readBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        String s = out.toString("UTF-8").trim();
        return s.isEmpty() ? new JSONObject() : new JSONObject(s);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
