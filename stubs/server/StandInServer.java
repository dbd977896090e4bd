// Stand-in for the account service (https://login.example/intf.php) and the relation service
// (https://relation.gamebox.example/) that the plug-in calls; sign-in is not rebuilt here. A small
// JDK-only program: java stubs/server/StandInServer.java <keystore> <accounts file>. State lives in
// memory, seeded from the accounts file; every SMS and captcha code it "sends" is printed. The
// carrier's part: GET https://login.example/sms?mobile=N gives the last SMS sent to N.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.*;

/**
 * All the services share the static maps below; the handlers that read or change them (addAccount,
 * sms, account, bind and relationCall) are static synchronized methods, so they also exclude one
 * another.
 */
public class StandInServer {
    static final String SIGN_KEY = "YOUR_SIGN_KEY", PASS = "standin";
    static final SecureRandom random = new SecureRandom();
    /**
     * The array repeats the name at index 0, so the indexes are [1] password, [2] nick, [3] bound
     * flag "0" or "1" and [4] qid.
     */
    static final Map<String, String[]> accounts = new HashMap<>();     // name -> password, nick, bound, qid
    /**
     * tokens maps access token to account name, tickets maps bind ticket to account name, captchas
     * maps sc to code, and smsCodes, inbox and phones are keyed by mobile and hold the code, the
     * last SMS text and the account value sent with that code.
     */
    static final Map<String, String> tokens = new HashMap<>(), tickets = new HashMap<>(), captchas = new HashMap<>(),
            smsCodes = new HashMap<>(), inbox = new HashMap<>(), phones = new HashMap<>();
    /**
     * failures counts wrong logins per account name and is cleared on success; wrongCodes counts
     * failed binds per account value, and sendSmsCode reads it by mobile.
     */
    static final Map<String, Integer> failures = new HashMap<>(), wrongCodes = new HashMap<>();
    /**
     * Send times per mobile, pruned to the last ten minutes on each send.
     */
    static final Map<String, List<Long>> sends = new HashMap<>();
    /**
     * Account names per device, in login order, with the most recent login last.
     */
    static final Map<String, LinkedHashSet<String>> devices = new HashMap<>();
    static int registered = 0;

    /**
     * args[0] is the keystore path and args[1] is the accounts file; keytool runs only when the
     * keystore is missing, and it makes one certificate whose SAN names both service hosts.
     */
    public static void main(String[] args) throws Exception {
        File store = new File(args[0]);
        if (!store.exists()) {
            // The keystore path needs a directory part, because getParentFile gives null for a
            // bare file name.
            store.getParentFile().mkdirs();
            new ProcessBuilder("keytool", "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                    "-storepass", PASS, "-keypass", PASS, "-alias", "standin", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=login.example", "-ext", "SAN=dns:login.example,dns:relation.gamebox.example").inheritIO().start().waitFor();
        }
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            String[] f = line.trim().split("\\s+");
            // Each line is name, password, nick and bound flag separated by whitespace; lines with
            // another field count, or starting with #, are skipped.
            if (f.length == 4 && !f[0].startsWith("#")) addAccount(f[0], f[1], f[2], f[3]);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { ks.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/intf.php", ex -> reply(ex, 200, "application/json", account(query(ex))));
        server.createContext("/sms", ex -> reply(ex, 200, "text/plain", sms(query(ex).get("mobile"))));
        // HttpServer picks the longest matching context prefix, so "/" gets every path except
        // /intf.php and /sms, including the /sinaweibo pages.
        server.createContext("/", StandInServer::relation);
        server.start();
        System.out.println("stand-in services ready on 127.0.0.1:443");
    }

    static synchronized void addAccount(String name, String password, String nick, String bound) {
        // The qid is 10000 plus the count before the put. Two accounts get 10000 and 10001; adding
        // the first name again replaces it with qid 10002.
        accounts.put(name, new String[] {name, password, nick, bound, String.valueOf(10000 + accounts.size())});
    }

    /**
     * With no SMS sent to the number, this returns the text "null".
     */
    static synchronized String sms(String mobile) { return String.valueOf(inbox.get(mobile)); }

    /**
     * Keys stay raw and values are URL-decoded; pairs without '=' or with an empty key are
     * dropped, and a repeated key keeps its last value. Insertion order is kept, and the signature
     * check depends on that order.
     */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + body);
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        // This gives 32 lowercase hex characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    static String err(int errno, String msg) { return "{\"errno\":" + errno + ",\"errmsg\":\"" + msg + "\"}"; }

    /**
     * A null data omits the data field entirely.
     */
    static String ok(String data) { return "{\"errno\":0,\"errmsg\":\"ok\"" + (data == null ? "" : ",\"data\":" + data) + "}"; }

    /**
     * hex(n) gives 2n characters, so hex(16) is a 32-character token.
     */
    static String hex(int bytes) { byte[] b = new byte[bytes]; random.nextBytes(b); return HexFormat.of().formatHex(b); }

    /**
     * A result can start with 0.
     */
    static String digits(int n) { StringBuilder sb = new StringBuilder(); while (sb.length() < n) sb.append(random.nextInt(10)); return sb.toString(); }

    // the account service: signed CommonAccount.* queries, as BindUtils builds them
    static synchronized String account(Map<String, String> q) throws IOException {
        try {
            StringBuilder signed = new StringBuilder();
            // Every parameter except sig is joined in request order as key=value with its decoded
            // value and no separator. For example, method=M&account=a signs "method=Maccount=a"
            // followed by SIGN_KEY.
            for (Map.Entry<String, String> e : q.entrySet()) if (!e.getKey().equals("sig")) signed.append(e.getKey()).append('=').append(e.getValue());
            if (!md5(signed + SIGN_KEY).equals(q.get("sig"))) return err(1000, "签名错误");
        } catch (Exception e) { throw new IOException(e); }
        // A missing device becomes the text "null", which still works as a key in devices.
        String name = q.get("account"), device = String.valueOf(q.get("device"));
        String[] acc = name == null ? null : accounts.get(name);
        switch (String.valueOf(q.get("method"))) {
        case "CommonAccount.login": {
            int failed = failures.getOrDefault(name, 0);
            // From the third attempt on a name, each login needs a captcha. The sc is removed
            // whether or not the phrase matches, so each code serves one try, and a captcha
            // failure does not add to failures.
            if (failed >= 2) {
                String code = captchas.remove(String.valueOf(q.get("sc")));
                if (code == null || !code.equals(q.get("phrase"))) return "{\"errno\":1037,\"errmsg\":\"验证码错误\",\"sc_required\":true}";
            }
            if (acc == null || !acc[1].equals(q.get("password"))) {
                // A first wrong password makes failed 1 with no sc_required; the second makes it 2
                // and adds sc_required. Unknown names are counted too, and a null name is a valid
                // HashMap key.
                failures.put(name, ++failed);
                return "{\"errno\":1036,\"errmsg\":\"帐号或密码错误\"" + (failed >= 2 ? ",\"sc_required\":true" : "") + "}";
            }
            failures.remove(name);
            String token = hex(16);
            tokens.put(token, name);
            // Removing before adding moves a repeat login to the end of the set.
            devices.computeIfAbsent(device, d -> new LinkedHashSet<>()).remove(name);
            devices.get(device).add(name);
            return ok("{\"qid\":\"" + acc[4] + "\",\"name\":\"" + name + "\",\"access_token\":\"" + token + "\"}");
        }
        case "CommonAccount.getCaptcha": {
            String sc = hex(8), code = digits(4);
            captchas.put(sc, code);
            System.out.println("captcha " + sc + " for " + name + ": " + code);
            // This reply uses error_code and content instead of the errno shape used by err and
            // ok.
            return "{\"error_code\":0,\"content\":{\"sc\":\"" + sc + "\",\"bitmap\":\"" + Base64.getEncoder().encodeToString(captchaPng(code)) + "\"}}";
        }
        case "CommonAccount.rapidRegister": {
            // Names run u100001, u100002 and so on from their own counter, with an 8-hex-character
            // password and bound flag "0".
            String newName = "u" + (100001 + registered++), password = hex(4);
            addAccount(newName, password, newName, "0");
            return ok("{\"account\":\"" + newName + "\",\"password\":\"" + password + "\"}");
        }
        case "CommonAccount.getDeviceNames": {
            StringBuilder sb = new StringBuilder();
            // This builds a JSON array of quoted names; an unknown device gives [].
            for (String n : devices.getOrDefault(device, new LinkedHashSet<>())) sb.append(sb.length() == 0 ? "\"" : ",\"").append(n).append('"');
            return ok("[" + sb + "]");
        }
        case "CommonAccount.removeDeviceName":
            return devices.getOrDefault(device, new LinkedHashSet<>()).remove(name) ? ok(null) : err(1, "该设备没有此帐号");
        case "CommonAccount.sendSmsCode": {
            String mobile = String.valueOf(q.get("mobile"));
            // The mobile must be 1 followed by ten digits.
            if (!mobile.matches("1\\d{10}")) return err(1301, "手机号格式错误");
            // Once three failed binds are recorded under this value, sends to it stay refused for
            // the life of the process.
            if (wrongCodes.getOrDefault(mobile, 0) >= 3) return err(1353, "wrong code too many times");
            List<Long> times = sends.computeIfAbsent(mobile, m -> new ArrayList<>());
            long now = System.currentTimeMillis();
            times.removeIf(t -> now - t > 10 * 60 * 1000);
            // At most three sends fit in any ten minutes; a refused send is not recorded, so it
            // does not extend the wait.
            if (times.size() >= 3) return err(1403, "sms sent too many times");
            times.add(now);
            String code = digits(6);
            // A new code replaces the previous one, and the inbox keeps only the last message.
            smsCodes.put(mobile, code);
            phones.put(mobile, String.valueOf(q.get("account")));
            inbox.put(mobile, "【游戏中心】您的校验码是" + code + "，10分钟内有效");
            System.out.println("SMS to " + mobile + ": " + inbox.get(mobile));
            return ok(null);
        }
        case "CommonAccount.accountBind": {
            // The code is looked up by the account parameter, so the account must carry the
            // mobile, and qid must equal the account value that sendSmsCode stored for that
            // mobile. Each failure adds one to wrongCodes under that value, which is the count
            // sendSmsCode checks.
            String code = smsCodes.get(name);
            if (code == null || !code.equals(q.get("smscode")) || !String.valueOf(q.get("qid")).equals(phones.get(name))) {
                wrongCodes.merge(String.valueOf(name), 1, Integer::sum);
                return err(1352, "校验码错误");
            }
            // The code is consumed only on success.
            smsCodes.remove(name);
            return ok("{\"mobile\":\"" + name + "\"}");
        }
        default:
            return err(404, "unknown method");
        }
    }

    // a PNG of the code as seven-segment digits
    static byte[] captchaPng(String code) throws IOException {
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        // Bit s of a seg entry decides whether segment s is drawn, and box[s] is that segment's x,
        // y, width and height within one digit.
        int[][] box = {{2, 0, 8, 2}, {8, 2, 2, 8}, {8, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(80, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 80, 32);
        g.setColor(java.awt.Color.BLUE.darker());
        for (int i = 0; i < code.length(); i++)
            for (int s = 0; s < 7; s++)
                if ((seg[code.charAt(i) - '0'] >> s & 1) != 0) g.fillRect(6 + i * 18 + box[s][0], 5 + box[s][1], box[s][2], box[s][3]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // the relation service: DES-encrypted requests and replies, as DigestUtil builds and opens them
    static void relation(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex);
        try {
            // The three /sinaweibo bind pages are plain HTML; every other path takes the encrypted
            // form.
            if (path.equals("/sinaweibo/bind")) {
                String t = q.get("ticket");
                reply(ex, 200, "text/html", "<html><body><h3>绑定新浪微博</h3><a href=\"/sinaweibo/bind/confirm?ok=1&ticket=" + t
                        + "\">绑定</a> <a href=\"/sinaweibo/bind/confirm?ok=0&ticket=" + t + "\">取消</a></body></html>");
            } else if (path.equals("/sinaweibo/bind/confirm")) {
                String[] acc = bind(q.get("ticket"), "1".equals(q.get("ok")));
                // bind consumes the ticket, so a reused or unknown ticket redirects with
                // bound=false.
                ex.getResponseHeaders().set("Location", "/sinaweibo/bindresult?bound=" + (acc != null && acc[3].equals("1")));
                reply(ex, 302, "text/plain", "");
            } else if (path.equals("/sinaweibo/bindresult")) {
                reply(ex, 200, "text/html", "<html><body>" + ("true".equals(q.get("bound")) ? "已绑定" : "未绑定") + "</body></html>");
            } else {
                String raw = String.valueOf(ex.getRequestURI().getRawQuery()), key = q.get("key");
                int i = raw.indexOf("&sign=");
                // data is Base64 of DES under the key parameter's UTF-8 bytes. A missing key or
                // data, or a bad ciphertext, throws and becomes the 400 reply below.
                String signedPairs = new String(des(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(q.get("data"))), StandardCharsets.UTF_8);
                String body;
                // sign must be the MD5 of the raw query before "&sign=", then "&", then the
                // decrypted plaintext, which carries access_token= followed by the URL-encoded
                // token.
                if (i < 0 || !md5(raw.substring(0, i) + "&" + signedPairs).equals(q.get("sign"))) body = err(401, "bad sign");
                else body = relationCall(path, URLDecoder.decode(signedPairs.replaceFirst("^access_token=", ""), StandardCharsets.UTF_8));
                System.out.println("relation " + path + " -> " + body);
                // Even the bad-sign error is encrypted with the caller's key.
                reply(ex, 200, "text/plain", Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key, body.getBytes(StandardCharsets.UTF_8))));
            }
        } catch (Exception e) {
            reply(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    static synchronized String[] bind(String ticket, boolean ok) {
        // A ticket works once; an unknown ticket gives accounts.get(null), which is null.
        String[] acc = accounts.get(tickets.remove(ticket));
        // A cancel leaves the flag as it was but still consumes the ticket.
        if (acc != null && ok) acc[3] = "1";
        return acc;
    }

    static synchronized String relationCall(String path, String token) {
        // An unknown token yields accounts.get(null), which is null and takes the error branch.
        String[] acc = accounts.get(tokens.get(token));
        if (acc == null) return err(4010, "access_token无效");
        if (path.equals("/user/login")) return ok("{\"qid\":\"" + acc[4] + "\",\"nick\":\"" + acc[2] + "\"}");
        if (!path.equals("/sinaweibo/gettoken")) return err(404, "unknown path");
        String ticket = hex(8);
        tickets.put(ticket, acc[0]);
        // status is the current bound flag; each call makes a new ticket, and earlier tickets stay
        // usable until bind removes them.
        return ok("{\"status\":" + acc[3] + ",\"bindurl\":\"https://relation.gamebox.example/sinaweibo/bind?ticket=" + ticket + "\"}");
    }

    static byte[] des(int mode, String key, byte[] data) throws Exception {
        // ECB mode with PKCS5 padding uses no IV, so the same key both opens requests and seals
        // replies.
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
        return c.doFinal(data);
    }
}
