/*
 * Stands in for the shop backend: a JDK HttpServer on the loopback address, serving a Shop whose
 * state lives in memory and is seeded from seed.json, with every "{base}" replaced by the server's
 * own root URL. Each request is parsed into a Req, which holds the normalized path, the query and
 * form parameters, the simple fields of a JSON body, and multipart uploads kept as raw bytes, and
 * is passed to Shop.call. The result is wrapped in a code/success/message/result envelope unless
 * it is a Raw body. A Shop.Fail becomes a failed envelope, sent with HTTP status 404 only when its
 * code is 404. A path registered through answerNullOnce gets a null result on its next request
 * only.
 */
package com.mall.jinyoushop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *    desc   : 本机的替身后端：回环地址上的小型 HTTP 服务，状态全在内存里，由 seed.json 播种。
 *             测试里用 {@link #start(int)} 起在空闲端口上；单独运行时 main 读控制台命令：
 *             javac -d /tmp/stub -cp gson-2.10.1.jar stubs/server/com/mall/jinyoushop/server/*.java
 *             java -cp /tmp/stub:gson-2.10.1.jar com.mall.jinyoushop.server.StubServer [端口，默认 8090]
 *             （在工程目录里运行，种子数据读 {@link #SEED_PATH}，也可用 -Dstub.seed=路径 指定）
 */
public final class StubServer {

    /** 种子数据在工程里的位置（Maven 在工程目录里跑测试） */
    static final String SEED_PATH = "stubs/server/com/mall/jinyoushop/server/seed.json";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Shop mShop;
    /** 下一次请求照常成功、但 result 为 null 的路径 */
    private final Set<String> mNullOnce = ConcurrentHashMap.newKeySet();

    private StubServer(HttpServer server, ExecutorService executor, Shop shop) {
        mServer = server;
        mExecutor = executor;
        mShop = shop;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("金优商城替身后端已启动：" + server.url());
        System.out.println("提供的接口：");
        server.mShop.routeList().forEach(route -> System.out.println("  " + route));
        System.out.println("控制台命令：ship <订单号> 发货 | credit <充值单号> 确认到账 | code <手机号> 查看验证码 | quit 退出");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "ship" -> { server.shipOrder(words[1]); System.out.println("订单 " + words[1] + " 已发货"); }
                    case "credit" -> { server.creditRecharge(words[1]); System.out.println("充值单 " + words[1] + " 已到账"); }
                    case "code" -> System.out.println(words[1] + " 的验证码：" + server.lastSmsCode(words[1]));
                    case "quit" -> { server.stop(); return; }
                    case "" -> { }
                    default -> System.out.println("未知命令：" + words[0]);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("缺少参数");
            } catch (RuntimeException e) {
                System.out.println("失败：" + e.getMessage());
            }
        }
        // 标准输入关闭（例如在后台运行）时继续提供服务
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * 在回环地址上启动，port 为 0 时取一个空闲端口
     */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            Shop shop = new Shop(readSeed().replace("{base}", base), base);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            StubServer server = new StubServer(http, executor, shop);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** 本服务的根地址，如 http://127.0.0.1:8090/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** 最近一次发给该手机号的短信验证码，没有时为 null */
    public String lastSmsCode(String mobile) {
        return mShop.lastSmsCode(mobile);
    }

    /** 商家发布新版本（版本号、版本名、更新说明），此后检查更新答这个版本 */
    public void publishAppVersion(int version, String versionName, String content) {
        mShop.publishAppVersion(version, versionName, content);
    }

    /** 商家发货：已付款的订单变为已发货并生成物流轨迹 */
    public void shipOrder(String sn) {
        mShop.shipOrder(sn);
    }

    /** 该手机号的会员最近提交的充值单号，没有时为 null */
    public String lastRechargeSn(String mobile) {
        return mShop.lastRechargeSn(mobile);
    }

    /** 商家查看最近一条意见反馈（type、context、mobile、images），没有时为 null */
    public Map<String, Object> lastFeedback() {
        return mShop.lastFeedback();
    }

    /** 商家设置首页弹窗广告的类型：TEXT 文字广告，IMAGE 图片广告 */
    public void setAdType(String type) {
        mShop.setAdType(type);
    }

    /** 该路径的下一次请求照常成功，但 result 为 null（后端没有这项数据时的回答） */
    public void answerNullOnce(String path) {
        mNullOnce.add(path);
    }

    /** 商家确认充值到账：余额增加并记入账单 */
    public void creditRecharge(String rechargeSn) {
        mShop.creditRecharge(rechargeSn);
    }

    private static String readSeed() throws IOException {
        String property = System.getProperty("stub.seed");
        for (String candidate : new String[]{property, SEED_PATH}) {
            if (candidate != null && Files.isRegularFile(Paths.get(candidate))) {
                return new String(Files.readAllBytes(Paths.get(candidate)), StandardCharsets.UTF_8);
            }
        }
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("找不到种子数据 " + SEED_PATH + "（可用 -Dstub.seed=路径 指定）");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            Req req = Req.parse(exchange);
            Object result = mNullOnce.remove(req.path) ? null : mShop.call(req);
            body = result instanceof Raw ? result : envelope(200, true, req.message != null ? req.message : "操作成功", result);
        } catch (Shop.Fail f) {
            status = f.code == 404 ? 404 : 200;
            body = envelope(f.code, false, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = envelope(500, false, "服务器内部错误：" + e, null);
        }
        Raw raw = body instanceof Raw ? (Raw) body
                : new Raw("application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.type());
        exchange.sendResponseHeaders(status, raw.data().length == 0 ? -1 : raw.data().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.data());
        }
    }

    private static Map<String, Object> envelope(int code, boolean success, String message, Object result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("success", success);
        map.put("message", message);
        map.put("result", result);
        return map;
    }

    /** 原样返回的内容（图片、网页） */
    record Raw(String type, byte[] data) {}

    /** 上传的文件 */
    record Upload(String name, String type, byte[] data) {}

    /** 一次请求：路径、查询与表单参数（JSON 体的简单字段也在里面）、JSON 请求体、上传的文件和令牌 */
    static final class Req {
        final String method, path, token;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        JsonElement json;
        String[] vars = new String[0];
        /** 成功时信封里的 message，处理方法可改 */
        String message;

        private Req(String method, String path, String token) {
            this.method = method;
            this.path = path;
            this.token = token;
        }

        static Req parse(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            Req req = new Req(exchange.getRequestMethod().toUpperCase(Locale.ROOT), decode(path),
                    exchange.getRequestHeaders().getFirst("accessToken"));
            req.form(exchange.getRequestURI().getRawQuery());
            // ISO-8859-1 一字节对一字符，文件内容可原样取回
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase(Locale.ROOT).startsWith("application/json") && !body.isEmpty()) {
                req.json = JsonParser.parseString(utf8(body));
                if (req.json.isJsonObject()) {
                    req.json.getAsJsonObject().entrySet().stream().filter(e -> e.getValue().isJsonPrimitive())
                            .forEach(e -> req.params.put(e.getKey(), e.getValue().getAsString()));
                }
            } else if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                req.multipart(body, find(type, "(?i)boundary=\"?([^\";]+)"));
            } else {
                req.form(body);
            }
            return req;
        }

        private void form(String text) {
            for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
                int i = pair.indexOf('=');
                params.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }

        private void multipart(String body, String boundary) {
            for (String part : boundary == null ? new String[0] : body.split("--" + Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0 || !part.endsWith("\r\n")) {
                    continue;
                }
                String headers = utf8(part.substring(0, headerEnd)), data = part.substring(headerEnd + 4, part.length() - 2);
                String name = find(headers, "name=\"([^\"]*)\""), fileName = find(headers, "filename=\"([^\"]*)\"");
                String type = find(headers, "(?i)content-type:\\s*([^\\r\\n]+)");
                if (fileName != null) {
                    files.put(name, new Upload(fileName, type == null ? "application/octet-stream" : type.trim(),
                            data.getBytes(StandardCharsets.ISO_8859_1)));
                } else if (name != null) {
                    params.put(name, utf8(data));
                }
            }
        }

        private static String utf8(String latin1) {
            return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        private static String find(String text, String regex) {
            Matcher m = Pattern.compile(regex).matcher(text);
            return m.find() ? m.group(1) : null;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** 参数，空白时为 null */
        String p(String key) {
            String value = params.get(key);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        /** 必填参数，缺少时以 message 失败 */
        String need(String key, String message) {
            if (p(key) == null) throw Shop.fail(message);
            return p(key);
        }

        int i(String key, int def) {
            try {
                return p(key) == null ? def : (int) Double.parseDouble(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean b(String key) {
            return "true".equalsIgnoreCase(p(key));
        }
    }
}
