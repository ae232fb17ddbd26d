// Backend replacement written for this app's tests and runs: serves the app's endpoints on
// http://127.0.0.1:8765/piggy (com.sun.net.httpserver, one context per endpoint of Api) and the image
// files it hands out under /piggy/files/<name>. State is in memory (Data), seeded from
// stubs/backend/seed.json. Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
// -Dexec.mainClass=com.privenix.backend.BackendServer
package com.privenix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    public static final int PORT = 8765;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/piggy";
    /** Signs the tokens, so that a token stays good across restarts and reset(). */
    private static final String SECRET = "privenix-backend-replacement";
    private static final Object LOCK = new Object();
    private static HttpServer server;
    private static Data data;

    /** Starts the server once per JVM (later calls do nothing), seeded. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        reset();
        try {
            final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            for (final Method m : Api.class.getDeclaredMethods()) {
                if (Modifier.isPublic(m.getModifiers())) {
                    s.createContext("/piggy/" + m.getName(), new HttpHandler() {
                        @Override
                        public void handle(HttpExchange ex) throws IOException {
                            serve(ex, m);
                        }
                    });
                }
            }
            s.createContext("/piggy/files/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    byte[] file;
                    synchronized (LOCK) {
                        file = data.files.get(ex.getRequestURI().getPath().substring("/piggy/files/".length()));
                    }
                    if (file == null) {
                        reply(ex, 404, "text/plain", new byte[0]);
                    } else {
                        String type = URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
                        reply(ex, 200, type == null ? "image/png" : type, file);
                    }
                }
            });
            // The dispatcher thread takes the daemon mark of the thread that starts it: a daemon
            // here lets a test JVM end while the server still listens.
            Thread t = new Thread() {
                @Override
                public void run() {
                    s.start();
                }
            };
            t.setDaemon(true);
            t.start();
            t.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend replacement: cannot listen on 127.0.0.1:" + PORT, e);
        }
    }

    /** Drops all state and loads the seed again (dates relative to now). */
    public static void reset() {
        File seed = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        try {
            Data d = Data.load(seed);
            synchronized (LOCK) {
                data = d;
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement: cannot read " + seed.getAbsolutePath(), e);
        }
    }

    /** The live state, for tests to look at what the server holds. */
    public static Data data() {
        synchronized (LOCK) {
            return data;
        }
    }

    /** The latest SMS code sent to a phone (what the stand-in SMS gateway printed), or null. */
    public static String smsCode(String phone) {
        synchronized (LOCK) {
            return data.lastSms.get(phone);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend replacement listening on " + BASE + " (seeded teacher " + data().teacher.userName
                + "); Ctrl-C ends it.");
        new CountDownLatch(1).await();
    }

    static String url(String file) {
        return file == null || file.isEmpty() || file.startsWith("http") ? file : BASE + "/files/" + file;
    }

    static String md5(String s) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** teacherId.random.signature */
    static String token(String teacherId) {
        String r = new BigInteger(64, Data.RND).toString(16);
        return teacherId + "." + r + "." + md5(teacherId + "." + r + SECRET).substring(0, 16);
    }

    private static Data.Teacher teacher(String token) {
        String[] p = token == null ? new String[0] : token.split("\\.");
        boolean ok = p.length == 3 && p[0].equals(data.teacher.id)
                && md5(p[0] + "." + p[1] + SECRET).substring(0, 16).equals(p[2]);
        return ok ? data.teacher : null;
    }

    private static void serve(HttpExchange ex, Method m) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String state = "OK", msg;
        Object out = null;
        synchronized (LOCK) {
            Api.Req r = new Api.Req(data, "en".equals(ex.getRequestHeaders().getFirst("locale")));
            try {
                if (!ex.getRequestURI().getPath().equals("/piggy/" + m.getName())) {
                    reply(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                params(ex, body, r);
                if (!Api.OPEN.contains(m.getName())
                        && (r.t = teacher(ex.getRequestHeaders().getFirst("token"))) == null) {
                    throw new Api.Fail("TOKEN_INVALID", r.t("登录已失效，请重新登录", "Please sign in again"));
                }
                out = m.invoke(null, r);
                msg = r.msg != null ? r.msg : r.t("成功", "Success");
            } catch (InvocationTargetException e) {
                out = null;
                if (e.getCause() instanceof Api.Fail) {
                    state = ((Api.Fail) e.getCause()).state;
                    msg = e.getCause().getMessage();
                } else {
                    e.getCause().printStackTrace();
                    state = "ERROR";
                    msg = r.t("服务器错误", "Server error");
                }
            } catch (Api.Fail e) {
                state = e.state;
                msg = e.getMessage();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        JsonObject env = new JsonObject();
        env.addProperty("returnState", state);
        env.addProperty("returnMsg", msg);
        env.addProperty("returnData", out == null ? "{}" : new Gson().toJson(out));
        reply(ex, 200, "application/json;charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Query and form parameters, multipart parts (files apart) or the JSON body. */
    private static void params(HttpExchange ex, byte[] body, Api.Req r) throws IOException {
        form(ex.getRequestURI().getRawQuery(), r.p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/json")) {
            r.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (b.find()) {
                multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), r);
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] body, byte[] delim, Api.Req r) {
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String h = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
            String name = attr(h, "name"), file = attr(h, "filename");
            if (file != null) {
                r.files.put(name, new Api.Upload(file, content));
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
