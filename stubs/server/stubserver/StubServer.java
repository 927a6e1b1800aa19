// Stand-in for the app's backend (WebApiPublicService under <host>/app/): JDK HttpServer on 127.0.0.1, routes from the *Api files.
package stubserver;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

public class StubServer {
    public interface Route {
        Object handle(Req r);
    }

    static final List<String> OPEN = Arrays.asList("msg/pushMsg", "auth/login");
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private Store store;

    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        reset();
        http.createContext("/app/", this::handle);
        http.start();
        System.out.println("[stub] backend at " + url());
    }

    /** Starts over from the seed: a new store, its routes registered again */
    public synchronized void reset() {
        routes.clear();
        store = new Store(url());
        AuthApi.register(this);
        UserApi.register(this);
        AddressApi.register(this);
        ShopApi.register(this);
        GoodsApi.register(this);
        CartApi.register(this);
        OrderApi.register(this);
        PayApi.register(this);
        VideoApi.register(this);
        BankApi.register(this);
        CommonApi.register(this);
        UploadApi.register(this);
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/app/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** True while no request is being read, handled or answered */
    public boolean idle() {
        return busy.get() == 0;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers one path ("auth/login"), each path once */
    public void route(String path, Route r) {
        if (routes.put(path, r) != null) throw new IllegalStateException("route twice: " + path);
    }

    private void handle(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            serve(ex);
        } finally {
            busy.decrementAndGet();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(5), type = "application/json;charset=utf-8";
        int status = 200;
        byte[] out = null, in = readAll(ex.getRequestBody());
        Store store = this.store;
        synchronized (store) {
            Route route = routes.get(path);
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                out = store.files.get(path.substring(6));
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            } else {
                Req r = new Req(path, ex.getRequestHeaders().getFirst("token"), query(ex.getRequestURI().getRawQuery()));
                r.user = store.userByToken(r.token);
                if (r.user == null && !OPEN.contains(path)) status = 401;
                else if (route != null) out = reply(route, r, in, ex.getRequestHeaders().getFirst("Content-Type"));
            }
        }
        if (out == null && status == 200) status = 404;
        if (status != 200) {
            out = String.valueOf(status).getBytes();
            type = "text/plain";
        }
        System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The envelope {code, success, message, data} of a route's result or refusal */
    private static byte[] reply(Route route, Req r, byte[] in, String ctype) {
        JSONObject env = new JSONObject();
        env.put("code", 200);
        env.put("success", true);
        env.put("message", "操作成功");
        try {
            if (ctype != null && ctype.startsWith("multipart/form-data")) multipart(r, in, ctype);
            else if (in.length > 0) r.body = JSON.parseObject(new String(in, StandardCharsets.UTF_8));
            env.put("data", route.handle(r));
        } catch (RuntimeException e) {
            if (!(e instanceof ApiError)) e.printStackTrace();
            env.put("code", e instanceof ApiError ? ((ApiError) e).code : 500);
            env.put("success", false);
            env.put("message", e instanceof ApiError ? e.getMessage() : "参数错误");
            env.put("data", null);
        }
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** Takes the part named "file" of a multipart body */
    private static void multipart(Req r, byte[] in, String ctype) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ctype);
        String s = new String(in, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : b.find() ? s.split(Pattern.quote("--" + b.group(1))) : new String[0]) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !Pattern.compile("[; ]name=\"file\"").matcher(part.substring(0, h)).find()) continue;
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            r.fileName = f.find() ? f.group(1) : "file";
            r.file = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
