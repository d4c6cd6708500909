// PagerServer: a stand-in replacement of the app's PHP pager server, for tests and the start.
// Keeps everything in memory. JDK only; run with: java stubs/server/PagerServer.java PORT
// Listens on 127.0.0.1:PORT; the app reaches it as its HTTPS proxy (-Dhttps.proxyHost/-Dhttps.proxyPort):
// each CONNECT is tunnelled to an HTTPS server here, whose self-signed certificate for the app's host names
// is made once with keytool in target/pager-server.p12 (the test JVM trusts that file), so every host name
// is answered here and requests are routed on /pager/<name>.php. Plain HTTP is refused.
// Each request is a POST "key=value"; the value is form-decoded (like PHP) and split on the ohm sign.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PagerServer {
    static final String OHM = "\u2126";
    static final String KEYSTORE = "target/pager-server.p12", PASSWORD = "pager-stub";

    static final class Msg {
        final int no; final String target, kind, digits, voice; boolean read;
        Msg(int no, String target, String kind, String digits, String voice) {
            this.no = no; this.target = target; this.kind = kind; this.digits = digits; this.voice = voice;
        }
    }

    final Map<String, String> tokens = new HashMap<>();   // androidID -> push token
    final Map<String, String> owners = new HashMap<>();   // pager number -> androidID
    final Map<String, String> coins = new HashMap<>();    // pager number -> coin count
    final List<Msg> messages = new ArrayList<>();
    final List<String[]> intros = new ArrayList<>();
    int nextNo = 1;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        PagerServer state = new PagerServer();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", state::handle);
        server.start();
        int https = server.getAddress().getPort();
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("PagerServer listening on 127.0.0.1:" + port);
        while (true) {
            Socket client = proxy.accept();
            new Thread(() -> tunnel(client, https)).start();
        }
    }

    /** The key and certificate for the app's host names, made on the first start. */
    static SSLContext sslContext() throws Exception {
        Path store = Path.of(KEYSTORE);
        if (!Files.exists(store)) {
            Files.createDirectories(store.toAbsolutePath().getParent());
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            new ProcessBuilder(keytool, "-genkeypair", "-keystore", KEYSTORE, "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-alias", "pager", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=pager-server.example",
                    "-ext", "SAN=dns:pager-server.example,dns:pager.example,dns:pager-host.example,dns:coin.sample-host.example")
                    .inheritIO().start().waitFor();
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** Answers "CONNECT host:443" and passes the TLS bytes both ways to the HTTPS server; refuses anything else. */
    static void tunnel(Socket client, int https) {
        try (client; Socket server = new Socket("127.0.0.1", https)) {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread upload = new Thread(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException e) { // the other direction ended and closed both
                }
            });
            upload.start();
            server.getInputStream().transferTo(out);
        } catch (IOException e) { // a side hung up
        }
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path != null && path.matches("/pager/[^/]+\\.php") ? path.substring(7, path.length() - 4) : "";
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int eq = body.indexOf('=');
        String[] f = decode(eq < 0 ? "" : body.substring(eq + 1)).split(OHM, -1);
        String answer = route(name, f);
        byte[] out = (answer == null ? "404 Not Found" : answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static String decode(String v) {
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { // stray '%': keep it as PHP would
            return v.replace('+', ' ');
        }
    }

    static String at(String[] f, int i) { return i < f.length ? f[i] : ""; }

    /** Returns the answer text, or null for an unknown path (404). */
    String route(String name, String[] f) {
        switch (name) {
            case "save_token":               // androidID Ω token
                tokens.put(at(f, 0), at(f, 1));
                return "1";
            case "pager_check_number":       // number
                return owners.containsKey(at(f, 0)) ? at(f, 0) : "0";
            case "pager_save_number":        // androidID Ω number
                if (at(f, 1).isEmpty() || owners.containsKey(at(f, 1))) return "0";
                owners.put(at(f, 1), at(f, 0));
                return "1";
            case "pager_call_number":        // number Ω target Ω digits Ω no Ω no
            case "pager_call_voice":         // voice Ω target Ω no Ω base64 voice Ω no
                if (!owners.containsKey(at(f, 1))) return "0";
                messages.add(new Msg(nextNo++, at(f, 1), at(f, 0), at(f, 2), at(f, 3)));
                return "1";
            case "beeper_send": {            // target
                String token = tokens.get(owners.get(at(f, 0)));
                if (token == null) return "0";
                System.out.println("push (not sent) to token " + token + " for pager number " + at(f, 0));
                return "1";
            }
            case "pager_intro_getMessage":   // number
                for (Msg m : messages) {
                    if (m.read || !m.target.equals(at(f, 0))) continue;
                    return m.kind.equals("number") ? m.no + OHM + "number" + OHM + m.digits
                                                   : m.no + OHM + "voice" + OHM + "no" + OHM + m.voice;
                }
                return "0";
            case "pager_confirm_change":     // number Ω shown value Ω number|voice Ω messageNO
                for (Msg m : messages)
                    if (m.target.equals(at(f, 0)) && String.valueOf(m.no).equals(at(f, 3))) m.read = true;
                return "1";
            case "pager_coin_check":         // number
                return coins.getOrDefault(at(f, 0), "15");
            case "pager_coin_save":          // number Ω coins
                coins.put(at(f, 0), at(f, 1));
                return "1";
            case "pager_introduce_save":     // name Ω number Ω nation Ω base64 voice
                if (f.length < 4 || at(f, 0).isEmpty() || at(f, 1).isEmpty() || at(f, 2).isEmpty() || at(f, 3).isEmpty())
                    return "0";
                try {   // the voice is kept as its file: Base64 (lines of 76) that decodes
                    Base64.getDecoder().decode(f[3].replace("\n", ""));
                } catch (IllegalArgumentException e) {
                    return "0";
                }
                intros.add(new String[] {f[0], f[1], f[2], f[3]});
                return "1";
            default:
                return null;
        }
    }
}
