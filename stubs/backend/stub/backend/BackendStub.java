/*
 * Stand-in for the game's backend (the PHP endpoints of repository/ApiService), for runs and tests
 * on this machine: a plain in-memory HTTP/1.1 server on 127.0.0.1. It is not the real server and
 * keeps nothing on disk. It answers from what it was sent: a phone that registers is then known,
 * a login with a wrong password is refused (HTTP 406), a device id that no account holds is
 * refused (HTTP 500), coins are kept per account, bug reports and their conversations are kept.
 * Billing always answers unpaid: nothing is ever purchased, payment is inactive, tokens are empty.
 * SMS: testSend.php answers a code as the SMS gateway would; an SMS a user sends to the service
 * number is fed in with receiveSms (or POST sms-inbox.php number, code) and then listed by
 * checkReceivedSms.php.
 * The server writes status lines without a reason phrase ("HTTP/1.1 406 "), as the real backend's
 * answers reach the app (LoginViewModel matches "HTTP 406 " / "HTTP 500 "); this is why it is a
 * small socket server and not com.sun.net.httpserver, which always adds the phrase.
 * Run: java stub.backend.BackendStub [port] (prints its base URL); the app reads the URL from the
 * system property mafia.backend.url (di/AppModule.backendUrl).
 */
package stub.backend;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {

  /** One account, keyed by its normalised phone. */
  static final class Account {
    int id;
    String userName, pass, phone, firstName, lastName, payload;
    int coins;
    long coinsDate;
  }

  static final class Report {
    int id;
    String phone, title, data;
    int isOpen = 1;
    final List<Map<String, Object>> messages = new ArrayList<>();
  }

  /** Raised by a handler to answer with an HTTP error status. */
  static final class HttpError extends RuntimeException {
    final int code;

    HttpError(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  public static final String SERVICE_NUMBER = "+985550000000";

  private final Gson gson = new Gson();
  private final SecureRandom random = new SecureRandom();
  private final Map<String, Account> accounts = new LinkedHashMap<>();
  private final Map<String, Integer> sentCodes = new HashMap<>();
  private final Map<String, List<Integer>> inbox = new HashMap<>();
  private final List<String> developers = new ArrayList<>();
  private final List<Map<String, Object>> versions = new ArrayList<>();
  private final List<Map<String, Object>> trustedVersions = new ArrayList<>();
  private final Map<Integer, Report> reports = new LinkedHashMap<>();
  private int nextId = 1;
  private long nextMsgId = 1;

  private final ServerSocket server;
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "backend-stub");
    t.setDaemon(true);
    return t;
  });

  private BackendStub(int port) throws IOException {
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    pool.execute(this::acceptLoop);
  }

  /** Starts the stand-in on the given port (0: any free port). */
  public static BackendStub start(int port) throws IOException {
    return new BackendStub(port);
  }

  public int port() {
    return server.getLocalPort();
  }

  /** The base URL to hand to the app (system property mafia.backend.url). */
  public String url() {
    return "http://127.0.0.1:" + port() + "/";
  }

  public void stop() {
    try {
      server.close();
    } catch (IOException ignored) {
    }
    pool.shutdownNow();
  }

  public static void main(String[] args) throws Exception {
    BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println(stub.url());
    Thread.currentThread().join();
  }

  // ---- state helpers for runs and tests ----

  /** An SMS the user sent from {@code number} to the service number, holding {@code code}. */
  public synchronized void receiveSms(String number, int code) {
    inbox.computeIfAbsent(norm(number), k -> new ArrayList<>()).add(code);
  }

  public synchronized void addDeveloper(String phone) {
    developers.add(phone);
  }

  /** A trusted version forces the update (trustedversion.php); any newer one is offered (lastversion.php). */
  public synchronized void publishVersion(int versionCode, String versionName, String description, String filePath, boolean trusted) {
    Map<String, Object> v = new LinkedHashMap<>();
    v.put("versionCode", versionCode);
    v.put("versionName", versionName);
    v.put("versionDescription", description);
    v.put("filePath", filePath);
    versions.add(0, v);
    if (trusted) trustedVersions.add(0, v);
  }

  /** The last code testSend.php texted to {@code number} (what the user reads in the SMS), or null. */
  public synchronized Integer lastCodeSentTo(String number) {
    return sentCodes.get(norm(number));
  }

  public synchronized boolean isRegistered(String phone) {
    return accounts.containsKey(norm(phone));
  }

  public synchronized Integer coinsOf(String phone) {
    Account a = accounts.get(norm(phone));
    return a == null ? null : a.coins;
  }

  /** Digits only, without the country code or the leading zero: 09121234567 = 9121234567. */
  static String norm(String phone) {
    if (phone == null) return "";
    String d = phone.replaceAll("[^0-9]", "");
    if (d.startsWith("98") && d.length() == 12) d = d.substring(2);
    while (d.startsWith("0")) d = d.substring(1);
    return d;
  }

  // ---- HTTP ----

  private void acceptLoop() {
    while (!server.isClosed()) {
      try {
        Socket s = server.accept();
        pool.execute(() -> serve(s));
      } catch (IOException e) {
        return;
      }
    }
  }

  private void serve(Socket socket) {
    try (Socket s = socket) {
      InputStream in = new BufferedInputStream(s.getInputStream());
      String requestLine = readLine(in);
      if (requestLine == null || requestLine.isEmpty()) return;
      int contentLength = 0;
      String line;
      while ((line = readLine(in)) != null && !line.isEmpty()) {
        int c = line.indexOf(':');
        if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase("Content-Length")) {
          contentLength = Integer.parseInt(line.substring(c + 1).trim());
        }
      }
      byte[] body = in.readNBytes(contentLength);
      String[] parts = requestLine.split(" ");
      String target = parts.length > 1 ? parts[1] : "/";
      Map<String, String> params = new HashMap<>();
      int q = target.indexOf('?');
      String path = q < 0 ? target : target.substring(0, q);
      if (q >= 0) parseForm(target.substring(q + 1), params);
      parseForm(new String(body, StandardCharsets.UTF_8), params);

      int code = 200;
      String json;
      try {
        Object answer;
        synchronized (this) {
          answer = handle(path.startsWith("/") ? path.substring(1) : path, params);
        }
        json = gson.toJson(answer);
      } catch (HttpError e) {
        code = e.code;
        json = gson.toJson(Map.of("status", "error", "message", e.getMessage()));
      } catch (RuntimeException e) {
        code = 500;
        json = gson.toJson(Map.of("status", "error", "message", String.valueOf(e.getMessage())));
      }
      byte[] out = json.getBytes(StandardCharsets.UTF_8);
      OutputStream os = s.getOutputStream();
      os.write(("HTTP/1.1 " + code + " \r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
          + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
      os.write(out);
      os.flush();
    } catch (IOException ignored) {
    }
  }

  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    int c;
    while ((c = in.read()) != -1 && c != '\n') {
      if (c != '\r') b.write(c);
    }
    if (c == -1 && b.size() == 0) return null;
    return b.toString(StandardCharsets.UTF_8);
  }

  private static void parseForm(String form, Map<String, String> into) {
    if (form.isEmpty()) return;
    for (String pair : form.split("&")) {
      int e = pair.indexOf('=');
      String k = URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), StandardCharsets.UTF_8);
      String v = e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), StandardCharsets.UTF_8);
      into.put(k, v);
    }
  }

  // ---- endpoints ----

  private static String p(Map<String, String> params, String name) {
    String v = params.get(name);
    if (v == null) throw new HttpError(400, "missing " + name);
    return v;
  }

  private Account byPhone(String phone) {
    return accounts.get(norm(phone));
  }

  private Account byPhoneOrUserName(String name) {
    Account a = byPhone(name);
    if (a != null && !norm(name).isEmpty()) return a;
    for (Account x : accounts.values()) {
      if (x.userName.equals(name)) return x;
    }
    return null;
  }

  private static Map<String, Object> onlineUser(Account a) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("userName", a.userName);
    m.put("firstName", a.firstName);
    m.put("lastName", a.lastName);
    m.put("phone", a.phone);
    m.put("payload", a.payload);
    m.put("phoneRegistered", true);
    return m;
  }

  private static Map<String, Object> status(String status, int effectedRow) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("status", status);
    m.put("effectedRow", effectedRow);
    return m;
  }

  private Map<String, Object> coins(Account a) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("coins", a.coins);
    m.put("date", a.coinsDate);
    return m;
  }

  private Map<String, Object> bug(String status, boolean saved, int id) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("status", status);
    m.put("isDataSave", saved);
    m.put("id", id);
    return m;
  }

  private Report report(Map<String, String> params) {
    Report r = reports.get(Integer.parseInt(p(params, "id")));
    if (r == null) throw new HttpError(404, "no such report");
    return r;
  }

  private void addMessage(Report r, String message, String owner) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("message", message);
    m.put("message_owner", owner);
    m.put("time", System.currentTimeMillis());
    r.messages.add(m);
  }

  private Object handle(String path, Map<String, String> params) {
    switch (path) {
      case "testSend.php": {
        int code = 10000 + random.nextInt(90000);
        sentCodes.put(norm(p(params, "number")), code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", "sent");
        m.put("sender", SERVICE_NUMBER);
        return m;
      }
      case "sms-inbox.php": {
        receiveSms(p(params, "number"), Integer.parseInt(p(params, "code")));
        return status("success", 1);
      }
      case "checkReceivedSms.php": {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer code : inbox.getOrDefault(norm(p(params, "number")), List.of())) {
          Map<String, Object> m = new LinkedHashMap<>();
          m.put("msgId", nextMsgId++);
          m.put("code", code);
          m.put("receiver", SERVICE_NUMBER);
          m.put("remaining", 0);
          list.add(m);
        }
        return list;
      }
      case "checkphone.php": {
        // status true: the phone is free (no account holds it)
        boolean free = byPhone(p(params, "phone")) == null;
        return Map.of("status", free, "message", free ? "phone is free" : "phone is registered");
      }
      case "checkusername.php": {
        String name = p(params, "userName");
        boolean free = accounts.values().stream().noneMatch(a -> a.userName.equals(name));
        return Map.of("status", free, "message", free ? "user name is free" : "user name is taken");
      }
      case "register.php": {
        String phone = p(params, "phone");
        if (norm(phone).isEmpty()) throw new HttpError(400, "no phone");
        if (byPhone(phone) != null) throw new HttpError(409, "phone is registered");
        Account a = new Account();
        a.id = nextId++;
        a.userName = p(params, "userName");
        a.pass = p(params, "pass");
        a.phone = phone;
        a.firstName = p(params, "firstName");
        a.lastName = p(params, "lastName");
        a.payload = p(params, "payload");
        accounts.put(norm(phone), a);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "success");
        m.put("ID", a.id);
        return m;
      }
      case "login.php": {
        Account a = byPhoneOrUserName(p(params, "phone"));
        if (a == null || !a.pass.equals(p(params, "pass"))) throw new HttpError(406, "wrong user name or password");
        return onlineUser(a);
      }
      case "tokenLogin.php": {
        String deviceId = p(params, "deviceId");
        for (Account a : accounts.values()) {
          if (a.payload.equals(deviceId)) return onlineUser(a);
        }
        throw new HttpError(500, "device not known");
      }
      case "payloadcheck.php": {
        Account a = byPhone(p(params, "phone"));
        if (a == null) throw new HttpError(404, "no such account");
        boolean equal = a.payload.equals(p(params, "payload"));
        return Map.of("status", "success", "payload", equal ? a.payload : "not equal");
      }
      case "resetpayload.php": {
        Account a = byPhoneOrUserName(p(params, "userName"));
        if (a == null || !a.pass.equals(p(params, "pass"))) throw new HttpError(406, "wrong user name or password");
        a.payload = p(params, "payLoad");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "success");
        m.put("code", 200);
        m.put("message", "device changed");
        return m;
      }
      case "resetpassword.php": {
        Account a = byPhone(p(params, "phone"));
        if (a != null) a.pass = p(params, "password");
        return status(a != null ? "success" : "failed", a != null ? 1 : 0);
      }
      case "changephone.php": {
        String payload = p(params, "payload");
        String newPhone = p(params, "newPhone");
        if (byPhone(newPhone) != null) return status("failed", 0);
        for (Account a : new ArrayList<>(accounts.values())) {
          if (a.payload.equals(payload)) {
            accounts.remove(norm(a.phone));
            a.phone = newPhone;
            accounts.put(norm(newPhone), a);
            return status("success", 1);
          }
        }
        return status("failed", 0);
      }
      case "changefirstname.php": {
        Account a = byPhone(p(params, "phoneNumber"));
        if (a != null) a.firstName = p(params, "newName");
        return status(a != null ? "success" : "failed", a != null ? 1 : 0);
      }
      case "changelastname.php": {
        Account a = byPhone(p(params, "phoneNumber"));
        if (a != null) a.lastName = p(params, "newLastName");
        return status(a != null ? "success" : "failed", a != null ? 1 : 0);
      }
      case "changeusername.php": {
        Account a = byPhone(p(params, "phoneNumber"));
        String name = p(params, "newUserName");
        boolean taken = accounts.values().stream().anyMatch(x -> x != a && x.userName.equals(name));
        if (a == null || taken) return status("failed", 0);
        a.userName = name;
        return status("success", 1);
      }
      case "getdevelopers.php": {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String d : developers) list.add(Map.of("phone", d));
        return list;
      }
      case "coins.php": {
        Account a = byPhone(p(params, "id"));
        if (a == null) throw new HttpError(404, "no such account");
        return coins(a);
      }
      case "update-coins.php": {
        Account a = byPhone(p(params, "id"));
        if (a == null) throw new HttpError(404, "no such account");
        int coins = Integer.parseInt(p(params, "coins"));
        if (coins < 0) throw new HttpError(406, "not enough coins");
        a.coins = coins;
        a.coinsDate = Long.parseLong(p(params, "time"));
        return coins(a);
      }
      case "lastversion.php":
        return versions.isEmpty() ? List.of() : List.of(versions.get(0));
      case "trustedversion.php":
        return trustedVersions.isEmpty() ? List.of() : List.of(trustedVersions.get(0));
      case "versiondetail.php": {
        int code = Integer.parseInt(p(params, "versionCode"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : versions) {
          if (((Integer) v.get("versionCode")) == code) list.add(v);
        }
        return list;
      }
      // billing: nothing is ever paid
      case "payment.php": {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("market", params.getOrDefault("market", ""));
        m.put("gateWay", "none");
        m.put("is_active", false);
        return m;
      }
      case "gateway-payment/getUrl.php":
        return Map.of("status", false, "url", "");
      case "newgetroles.php":
      case "newupdateroles.php":
      case "getallprice.php":
        return List.of();
      case "groupbuy.php": {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", "");
        m.put("salePrice", 0);
        m.put("realPrice", 0);
        return m;
      }
      case "jwtgenerate.php": {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isOnSale", false);
        m.put("realPrice", 0);
        m.put("salePrice", 0);
        m.put("token", "");
        return m;
      }
      // bug reports and their conversations
      case "sendbug.php": {
        Report r = new Report();
        r.id = nextId++;
        r.phone = p(params, "phone");
        r.title = p(params, "title");
        r.data = params.getOrDefault("data", "");
        addMessage(r, p(params, "message"), "user");
        reports.put(r.id, r);
        return bug("success", true, r.id);
      }
      case "getreports.php": {
        String phone = norm(p(params, "phone"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Report r : reports.values()) {
          if (norm(r.phone).equals(phone)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("is_open", r.isOpen);
            m.put("title", r.title);
            list.add(m);
          }
        }
        return list;
      }
      case "getdeveloperreports.php": {
        String phone = norm(p(params, "phone"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (developers.stream().noneMatch(d -> norm(d).equals(phone))) return list;
        for (Report r : reports.values()) {
          Map<String, Object> m = new LinkedHashMap<>();
          m.put("id", r.id);
          m.put("phone", r.phone);
          m.put("is_open", r.isOpen);
          m.put("title", r.title);
          m.put("data", r.data);
          list.add(m);
        }
        return list;
      }
      case "getconversations.php":
        return report(params).messages;
      case "sendchat.php":
        addMessage(report(params), p(params, "message"), "user");
        return status("success", 1);
      case "senddeveloperchat.php":
        addMessage(report(params), p(params, "message"), "developer");
        return status("success", 1);
      case "openstatuschanger.php": {
        Report r = report(params);
        r.isOpen = Integer.parseInt(p(params, "status"));
        return bug("success", true, r.id);
      }
      default:
        throw new HttpError(404, "no such endpoint: " + path);
    }
  }
}
