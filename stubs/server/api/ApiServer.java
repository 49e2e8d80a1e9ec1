// Stand-in of the app's HTTP API (the real server can't be had here), on the JDK's own
// HTTP server. Alone: `java stubs/server/api/ApiServer.java [port]` (port 81 by default, or
// -Dport=…); the tests start it in-process. Users, codes, tokens and avatars live in memory;
// a verification code is printed on standard output, the stand-in of the SMS.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ApiServer {
    /** users by account (phone): user_id, account, password, name, sex, birthday, role_symbol, avatar, token */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** the verification code last sent to each account */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 81);
        new ApiServer().start(port);
        System.out.println("API stand-in on 127.0.0.1:" + port);
    }

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/avatar/") && avatars.containsKey(path.substring(8))) {
            reply(exchange, 200, "application/octet-stream", avatars.get(path.substring(8)));
        } else if (path.equals("/api/index/serviceAgreement") || path.equals("/api/index/privacyAgreement")) {
            String title = path.endsWith("serviceAgreement") ? "用户协议" : "隐私政策";
            String page = "<html><body><h1>" + title + "</h1><p>" + title + "（测试服务器）</p></body></html>";
            reply(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/api/")) {
            Map<String, Object> params = parse(exchange);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String json = json(answer(path, params, "http://" + host + "/avatar/"));
            reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private Map<String, Object> answer(String path, Map<String, Object> p, String avatarBase) {
        if (!sign(p).equals(p.get("sign"))) {
            return result(1, "签名错误", null);
        }
        Object account = p.get("account");
        Map<String, Object> user = users.get(String.valueOf(account));
        switch (path) {
            case "/api/user/getVerCode":
                if (!String.valueOf(account).matches("1[0-9]{10}")) {
                    return result(1, "请输入正确的手机号", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put((String) account, code);
                System.out.println("SMS to " + account + ": verification code " + code);
                return result(0, "", null);
            case "/api/user/register":
                if (account == null || !codes.containsKey(account) || !codes.get(account).equals(p.get("ver_code"))) {
                    return result(1, "验证码错误", null);
                } else if (!String.valueOf(p.get("password")).equals(p.get("password_confirm"))) {
                    return result(1, "两次输入的密码不一致", null);
                } else if (user != null) {
                    return result(1, "该手机号已注册", null);
                }
                codes.remove(account);
                user = new LinkedHashMap<>();
                user.put("user_id", users.size() + 1);
                for (String key : new String[] {"account", "password", "name", "birthday", "role_symbol"}) {
                    user.put(key, p.get(key));
                }
                user.put("sex", Integer.parseInt((String) p.get("sex")));
                user.put("avatar", "");
                users.put((String) account, user);
                return result(0, "", null);
            case "/api/user/login":
                if (user == null || !user.get("password").equals(p.get("password"))) {
                    return result(1, "账号或密码错误", null);
                }
                user.put("token", new BigInteger(128, random).toString(16));
                Map<String, Object> data = new LinkedHashMap<>(user);
                data.remove("password");
                return result(0, "", data);
            default:
        }
        user = users.values().stream().filter(u -> u.get("token") != null && u.get("token").equals(p.get("token")))
                .findFirst().orElse(null);
        if (user == null) {
            return result(1007, "登录信息已过期", null);
        }
        switch (path) {
            case "/api/user/editUserInfo":
                user.put("name", p.get("name"));
                user.put("sex", Integer.parseInt((String) p.get("sex")));
                user.put("birthday", p.get("birthday"));
                return result(0, "", null);
            case "/api/user/avatarUpload":
                if (!(p.get("file") instanceof byte[])) {
                    return result(1, "请选择图片", null);
                }
                String id = new BigInteger(64, random).toString(16);
                avatars.put(id, (byte[]) p.get("file"));
                user.put("avatar", avatarBase + id);
                return result(0, "", Map.of("avatar", user.get("avatar")));
            case "/api/home/getMsgUserIdList":
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> other : users.values()) {
                    if (other != user) {
                        list.add(Map.of("user_id", other.get("user_id")));
                    }
                }
                return result(0, "", Map.of("list", list));
            default:
                return result(1, "接口不存在", null);
        }
    }

    /** The app's rule: hex MD5 of the sorted key=value text fields joined by &, "sign" left out. */
    static String sign(Map<String, Object> params) {
        String text = params.entrySet().stream()
                .filter(e -> !e.getKey().equals("sign") && e.getValue() instanceof String)
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The query's and the body's fields, sorted by name: text as String, a multipart file as byte[]. */
    private static Map<String, Object> parse(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new TreeMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
            for (String part : all.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
                if (split >= 0 && name.find() && name.start() < split) {
                    byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    boolean file = part.substring(0, split).contains("filename=");
                    params.put(name.group(1), file ? value : new String(value, StandardCharsets.UTF_8));
                }
            }
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, Object> params) {
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("error_code", code);
        result.put("error_msg", message);
        result.put("data", data);
        return result;
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        } else if (value instanceof List) {
            return ((List<?>) value).stream().map(ApiServer::json).collect(Collectors.joining(",", "[", "]"));
        } else if (value instanceof String) {
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return String.valueOf(value);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
