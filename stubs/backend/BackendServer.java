/*
 * Stand-in for the merchant backend server, which cannot be had here. It answers the calls of the
 * app's ApiService (com.telvolor.shangfu.http) with the ApiResponse envelope
 * {"status":0,"msg":"...","result":...}: status 0 is success, 401 means the token is missing or
 * no longer valid, any other status is a failure whose msg says why.
 *
 * Its state starts from seed.json beside this file and lives in memory: every answer is computed
 * from that state and the request. Plain JDK HTTP server plus Gson, bound to 127.0.0.1 only. It
 * prints nothing but the "[sms] <phone> <type> <code>" lines, which stand in for the SMS gateway.
 *
 * Run: java backend.BackendServer [port (8360)] [seed (stubs/backend/seed.json)]
 * Tests: BackendServer.start(port, seedPath) ... stop().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    // ---- state, as in seed.json ----

    static class Operator { int id; String name; String phone; String password; List<Binding> hotels; }
    /** A hotel bound to an operator; status 0 = under review, 1 = approved. */
    static class Binding { int hotel_id; int status; }
    static class Hotel { int id; String name; String address; String thumb; }
    static class Person { String name; String phone; String idcard; }
    static class LogRow { String remark; String created_at; String operator_person; }
    static class Discount { String name; String price; }
    /** Prices are per room and night; totals are computed. order_status 0..6, see STATUS_NAMES. */
    static class HotelOrder {
        int id; String order_sn; int hotel_id; String house_name; int order_status; String created_at;
        String check_in_time; String check_out_time; int product_count; String room_price; String sign_price;
        String code; List<Person> link_man; List<LogRow> log; Discount discount;
    }
    static class Term { int id; String name; }
    static class Tour { int id; int operator_id; String name; List<Term> terms; }
    static class Project { int id; String name; }
    /** status 1 = unused, 2 = used. */
    static class TicketOrder { int id; String order_sn; int tour_id; int term_id; int num; String price; int status; String code; String created_at; }
    /** A verification: type 1 of a hotel order (hotel_id), type 2 of a ticket order (tour_id, term_id). */
    static class Record { int type; int operator_id; int hotel_id; int tour_id; int term_id; String order_sn; String name; int num; String created_at; }
    static class Application { int operator_id; int tour_id; int project_id; String created_at; }
    static class Seed {
        List<Operator> operators; List<Hotel> hotels; List<HotelOrder> hotel_orders; List<Tour> tours;
        List<Project> projects; List<TicketOrder> ticket_orders; List<Record> records;
    }

    static final String[] STATUS_NAMES = {"待支付", "待确认", "待入住", "已完成", "退款中", "已退款", "已取消"};
    static final String NOT_LOGGED_IN = "登录已失效，请重新登录";
    static final Set<String> SMS_TYPES = new HashSet<>(Arrays.asList("cardactivate", "modifypasswd"));
    static final Set<String> PUBLIC_CALLS = new HashSet<>(Arrays.asList("login", "hotelSms", "authenticateSms", "hotelRestPassword"));
    static final Set<String> POST_CALLS = new HashSet<>(Arrays.asList("login", "hotelSms", "authenticateSms", "hotelRestPassword",
            "cancelOrder", "confirmOrder", "unbindHotel", "bindHotel", "verifyHotelCode", "verifyTicketCode", "applyVerify"));
    static final Set<String> GET_CALLS = new HashSet<>(Arrays.asList("operatorInfo", "hotelOrders", "hotelOrderDetail",
            "bindedHotels", "unbindHotels", "tickets", "verifyRecords", "hotelRecords", "ticketRecords", "tours", "projects"));
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Seed db;
    private final Map<Integer, String> tokenOf = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();   // "phone type" -> unused code
    private final Map<String, String> lastCodes = new HashMap<>();      // "phone type" -> last code sent
    private final List<Application> applications = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    /** A failed call: its status and msg go in the envelope. */
    static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Failure(int status, String msg) { super(msg); this.status = status; }
    }

    static class Request {
        String method; String call; String token; String body;
        Map<String, String> params = new HashMap<>();
        Operator operator;
    }

    private BackendServer(Seed seed) { this.db = seed; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        String seed = args.length > 1 ? args[1] : "stubs/backend/seed.json";
        start(port, seed);
        new CountDownLatch(1).await();
    }

    /** Starts a fresh server on 127.0.0.1:port (0 = any free port, see port()) with the seed's state. */
    public static BackendServer start(int port, String seedPath) {
        try {
            BackendServer backend;
            try (Reader reader = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
                backend = new BackendServer(new Gson().fromJson(reader, Seed.class));
            }
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            backend.executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            backend.server.setExecutor(backend.executor);
            backend.server.createContext("/", backend::handle);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Frees the port at once. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    /** The last code sent to that phone for that type, used or not; null if none. */
    public synchronized String smsCode(String phone, String type) { return lastCodes.get(phone + " " + type); }

    /** The last consumption-verification application stored, as "operator_id tour_id project_id"; null if none. */
    public synchronized String lastApplication() {
        if (applications.isEmpty()) return null;
        Application a = applications.get(applications.size() - 1);
        return a.operator_id + " " + a.tour_id + " " + a.project_id;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        JsonObject envelope;
        int http = 200;
        try {
            Request req = read(ex);
            synchronized (this) {
                envelope = envelope(0, "success", dispatch(req));
            }
        } catch (Failure f) {
            envelope = envelope(f.status, f.getMessage(), null);
            if (f.status == 404 || f.status == 405) http = f.status;
        } catch (RuntimeException e) {
            envelope = envelope(500, "服务器错误：" + e, null);
            http = 500;
        }
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject envelope(int status, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (result != null) o.add("result", result);
        return o;
    }

    private Request read(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        req.call = path.substring(path.lastIndexOf('/') + 1);   // the server URL may carry a prefix
        req.token = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        }
        req.body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(req.body, req.params);
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private JsonElement dispatch(Request req) {
        boolean post = POST_CALLS.contains(req.call);
        if (!post && !GET_CALLS.contains(req.call)) throw new Failure(404, "接口不存在：" + req.call);
        if (!req.method.equals(post ? "POST" : "GET")) throw new Failure(405, req.call + " 只接受 " + (post ? "POST" : "GET"));
        if (!PUBLIC_CALLS.contains(req.call)) {
            req.operator = operatorByToken(req.token);
            if (req.operator == null) throw new Failure(401, NOT_LOGGED_IN);
        }
        switch (req.call) {
            case "login": return login(req);
            case "operatorInfo": return obj("id", req.operator.id, "name", req.operator.name, "phone", req.operator.phone);
            case "hotelSms": return hotelSms(req);
            case "authenticateSms": return authenticateSms(req);
            case "hotelRestPassword": return restPassword(req);
            case "hotelOrders": return hotelOrders(req);
            case "hotelOrderDetail": return obj("list", detail(visibleOrder(req, intParam(req, "id"))));
            case "cancelOrder": return cancelOrder(req);
            case "confirmOrder": return confirmOrder(req);
            case "bindedHotels": return bindedHotels(req);
            case "unbindHotels": return unbindHotels(req);
            case "bindHotel": return bindHotel(req);
            case "unbindHotel": return unbindHotel(req);
            case "tickets": return tickets(req);
            case "verifyHotelCode": return verifyHotelCode(req);
            case "verifyTicketCode": return verifyTicketCode(req);
            case "verifyRecords": return verifyRecords(req);
            case "hotelRecords": return recordPage(req, 1);
            case "ticketRecords": return recordPage(req, 2);
            case "tours": return tours(req);
            case "projects": return projects();
            default: return applyVerify(req);
        }
    }

    // ---- accounts ----

    private JsonElement login(Request req) {
        Operator op = operatorByPhone(req.params.get("phone"));
        if (op == null || !op.password.equals(req.params.get("password"))) throw new Failure(1, "手机号或密码错误");
        return obj("token", newToken(op));
    }

    private JsonElement hotelSms(Request req) {
        String phone = req.params.get("phone");
        String type = req.params.get("type");
        if (!SMS_TYPES.contains(type)) throw new Failure(1, "短信类型错误");
        if (operatorByPhone(phone) == null) throw new Failure(1, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(phone + " " + type, code);
        lastCodes.put(phone + " " + type, code);
        System.out.println("[sms] " + phone + " " + type + " " + code);
        return obj("success", true, "message", "验证码已发送");
    }

    private JsonElement authenticateSms(Request req) {
        String phone = req.params.get("phone");
        useCode(phone, "cardactivate", req.params.get("code"));
        return obj("token", newToken(operatorByPhone(phone)));
    }

    private JsonElement restPassword(Request req) {
        String phone = req.params.get("phone");
        String password = req.params.get("password");
        if (password == null || password.isEmpty()) throw new Failure(1, "新密码不能为空");
        useCode(phone, "modifypasswd", req.params.get("code"));
        operatorByPhone(phone).password = password;
        return obj("status", 0);
    }

    /** A code is good once: a right one is used up, a wrong one fails. */
    private void useCode(String phone, String type, String code) {
        String key = phone + " " + type;
        if (code == null || !code.equals(pendingCodes.get(key))) throw new Failure(1, "验证码错误");
        pendingCodes.remove(key);
    }

    /** One token per operator: a new one replaces the old one. */
    private String newToken(Operator op) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokenOf.put(op.id, token.toString());
        return token.toString();
    }

    private Operator operatorByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Operator op : db.operators) if (token.equals(tokenOf.get(op.id))) return op;
        return null;
    }

    private Operator operatorByPhone(String phone) {
        for (Operator op : db.operators) if (op.phone.equals(phone)) return op;
        return null;
    }

    // ---- hotel orders ----

    private JsonElement hotelOrders(Request req) {
        String type = req.params.get("type");
        if (!Arrays.asList("all", "no_confirm", "refund").contains(type)) throw new Failure(1, "订单类型错误");
        List<HotelOrder> found = new ArrayList<>();
        for (HotelOrder o : db.hotel_orders) {
            if (binding(req.operator, o.hotel_id) == null) continue;
            if (type.equals("no_confirm") && o.order_status != 1) continue;
            if (type.equals("refund") && o.order_status != 4 && o.order_status != 5) continue;
            found.add(o);
        }
        found.sort(Comparator.comparing((HotelOrder o) -> o.created_at).thenComparingInt(o -> o.id).reversed());
        JsonArray list = new JsonArray();
        for (HotelOrder o : page(found, intParam(req, "page", 1), 10)) list.add(orderRow(o));
        return obj("list", list);
    }

    private JsonObject orderRow(HotelOrder o) {
        long nights = nights(o);
        return obj("id", o.id, "order_sn", o.order_sn, "hotel_name", hotel(o.hotel_id).name,
                "house_name", o.house_name, "order_status", o.order_status, "status_name", STATUS_NAMES[o.order_status],
                "created_at", o.created_at, "check_in_time", o.check_in_time, "check_out_time", o.check_out_time,
                "in_day", nights, "person_num", o.link_man.size(), "product_count", o.product_count,
                "total_price", finalPrice(o).toPlainString());
    }

    /** The list row plus guests, history and the price detail computed from the nightly prices. */
    private JsonObject detail(HotelOrder o) {
        JsonObject d = orderRow(o);
        d.add("link_man", gson.toJsonTree(o.link_man));
        d.add("log", gson.toJsonTree(o.log));
        JsonArray blocks = new JsonArray();
        LocalDate in = LocalDate.parse(o.check_in_time);
        for (int room = 1; room <= o.product_count; room++) {
            JsonArray nightsOfRoom = new JsonArray();
            for (int n = 0; n < nights(o); n++) {
                nightsOfRoom.add(obj("name", o.product_count > 1 ? o.house_name + "（第" + room + "间）" : o.house_name,
                        "date", in.plusDays(n).toString(), "price", o.room_price, "sign_price", o.sign_price));
            }
            blocks.add(nightsOfRoom);
        }
        BigDecimal units = BigDecimal.valueOf(nights(o) * o.product_count);
        JsonObject total = obj("final_price", finalPrice(o).toPlainString(),
                "signs_price", new BigDecimal(o.sign_price).multiply(units).toPlainString());
        if (o.order_status == 4 || o.order_status == 5) total.addProperty("refund_price", finalPrice(o).toPlainString());
        JsonObject priceDetail = obj("date_price", obj("list", blocks), "total", total);
        if (o.discount != null) priceDetail.add("disCount", obj("name", o.discount.name, "price", o.discount.price));
        d.add("detail", priceDetail);
        return d;
    }

    private static long nights(HotelOrder o) {
        return ChronoUnit.DAYS.between(LocalDate.parse(o.check_in_time), LocalDate.parse(o.check_out_time));
    }

    private static BigDecimal finalPrice(HotelOrder o) {
        BigDecimal sum = new BigDecimal(o.room_price).multiply(BigDecimal.valueOf(nights(o) * o.product_count));
        return o.discount == null ? sum : sum.subtract(new BigDecimal(o.discount.price));
    }

    private JsonElement cancelOrder(Request req) {
        HotelOrder o = visibleOrder(req, intParam(req, "id"));
        if (o.order_status != 1) throw new Failure(1, "该订单当前状态不可取消");
        String reason = req.params.get("reason");
        o.order_status = 6;
        addLog(o, "取消订单：" + (reason == null ? "" : reason), req.operator);
        return new JsonObject();
    }

    private JsonElement confirmOrder(Request req) {
        HotelOrder o = visibleOrder(req, intParam(req, "id"));
        if (o.order_status != 1) throw new Failure(1, "该订单当前状态不可确认");
        o.order_status = 2;
        addLog(o, "确认订单", req.operator);
        return new JsonObject();
    }

    private HotelOrder visibleOrder(Request req, int id) {
        for (HotelOrder o : db.hotel_orders) {
            if (o.id == id && binding(req.operator, o.hotel_id) != null) return o;
        }
        throw new Failure(1, "订单不存在");
    }

    private void addLog(HotelOrder o, String remark, Operator op) {
        LogRow row = new LogRow();
        row.remark = remark;
        row.created_at = now();
        row.operator_person = op.name;
        o.log.add(row);
    }

    // ---- hotels ----

    private JsonElement bindedHotels(Request req) {
        JsonArray list = new JsonArray();
        for (Binding b : req.operator.hotels) {
            Hotel h = hotel(b.hotel_id);
            list.add(obj("hotel_id", h.id, "hotel", h.name, "address", h.address, "thumb", h.thumb, "status", b.status));
        }
        return obj("list", list);
    }

    private JsonElement unbindHotels(Request req) {
        JsonArray list = new JsonArray();
        for (Hotel h : db.hotels) {
            if (binding(req.operator, h.id) == null) {
                list.add(obj("id", h.id, "hotel_name", h.name, "address", h.address, "thumb", h.thumb));
            }
        }
        return obj("list", list);
    }

    /** Body {"hotel_id":[..]}: all ids are checked before any is bound. New bindings await review (status 0). */
    private JsonElement bindHotel(Request req) {
        List<Integer> ids = new ArrayList<>();
        try {
            JsonObject body = gson.fromJson(req.body, JsonObject.class);
            if (body != null && body.has("hotel_id") && body.get("hotel_id").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("hotel_id")) ids.add(e.getAsInt());
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
            throw new Failure(1, "参数错误");
        }
        if (ids.isEmpty()) throw new Failure(1, "请选择要绑定的酒店");
        Set<Integer> seen = new HashSet<>();
        for (int id : ids) {
            Hotel h = hotelOrNull(id);
            if (h == null) throw new Failure(1, "酒店不存在：" + id);
            if (binding(req.operator, id) != null) throw new Failure(1, "酒店已绑定：" + h.name);
            if (!seen.add(id)) throw new Failure(1, "酒店重复：" + h.name);
        }
        for (int id : ids) {
            Binding b = new Binding();
            b.hotel_id = id;
            b.status = 0;
            req.operator.hotels.add(b);
        }
        return new JsonObject();
    }

    private JsonElement unbindHotel(Request req) {
        Binding b = binding(req.operator, intParam(req, "hotel_id"));
        if (b == null) throw new Failure(1, "该酒店未绑定");
        req.operator.hotels.remove(b);
        return new JsonObject();
    }

    private static Binding binding(Operator op, int hotelId) {
        for (Binding b : op.hotels) if (b.hotel_id == hotelId) return b;
        return null;
    }

    private Hotel hotelOrNull(int id) {
        for (Hotel h : db.hotels) if (h.id == id) return h;
        return null;
    }

    private Hotel hotel(int id) {
        Hotel h = hotelOrNull(id);
        if (h == null) throw new IllegalStateException("seed: no hotel " + id);
        return h;
    }

    // ---- tickets ----

    private JsonElement tickets(Request req) {
        LocalDate from = dateParam(req, "start_date");
        LocalDate to = dateParam(req, "end_date");
        List<TicketOrder> found = new ArrayList<>();
        for (TicketOrder t : db.ticket_orders) {
            if (tour(t.tour_id).operator_id != req.operator.id) continue;
            LocalDate day = LocalDate.parse(t.created_at.substring(0, 10));
            if ((from != null && day.isBefore(from)) || (to != null && day.isAfter(to))) continue;
            found.add(t);
        }
        found.sort(Comparator.comparing((TicketOrder t) -> t.created_at).thenComparingInt(t -> t.id).reversed());
        JsonArray list = new JsonArray();
        for (TicketOrder t : page(found, intParam(req, "page", 1), intParam(req, "page_size", 10))) {
            list.add(obj("order_sn", t.order_sn, "tour_name", tour(t.tour_id).name, "term_name", term(t).name,
                    "num", t.num, "price", t.price, "status_name", t.status == 2 ? "已使用" : "未使用", "created_at", t.created_at));
        }
        return obj("list", list);
    }

    /** "0", empty or absent = no bound. */
    private static LocalDate dateParam(Request req, String name) {
        String value = req.params.get(name);
        if (value == null || value.isEmpty() || value.equals("0")) return null;
        try {
            return LocalDate.parse(value);
        } catch (DateTimeParseException e) {
            throw new Failure(1, "日期格式错误：" + value);
        }
    }

    private Tour tour(int id) {
        for (Tour t : db.tours) if (t.id == id) return t;
        throw new IllegalStateException("seed: no tour " + id);
    }

    private Term term(TicketOrder t) {
        for (Term term : tour(t.tour_id).terms) if (term.id == t.term_id) return term;
        throw new IllegalStateException("seed: no term " + t.term_id);
    }

    // ---- verification ----

    /** The envelope is a success in every case; result.status 0 = verified, 1 = not, with list.msg saying why. */
    private JsonElement verifyHotelCode(Request req) {
        String code = req.params.getOrDefault("code", "").trim();
        HotelOrder found = null;
        for (HotelOrder o : db.hotel_orders) {
            if (o.code.equals(code) && binding(req.operator, o.hotel_id) != null) found = o;
        }
        if (found == null) return obj("status", 1, "list", obj("msg", "核销码不存在"));
        String msg = "核销成功";
        if (found.order_status == 2) {
            found.order_status = 3;
            addLog(found, "核销入住", req.operator);
            Record r = record(1, req.operator, found.order_sn, found.house_name, found.product_count);
            r.hotel_id = found.hotel_id;
        } else {
            msg = found.order_status == 3 ? "该核销码已使用" : "该订单当前状态不可核销";
        }
        return obj("status", msg.equals("核销成功") ? 0 : 1, "list", obj("id", found.id, "order_sn", found.order_sn,
                "hotel_name", hotel(found.hotel_id).name, "house_name", found.house_name, "check_in_time", found.check_in_time,
                "in_day", nights(found), "product_count", found.product_count, "price", finalPrice(found).toPlainString(), "msg", msg));
    }

    private JsonElement verifyTicketCode(Request req) {
        String code = req.params.getOrDefault("code", "").trim();
        TicketOrder found = null;
        for (TicketOrder t : db.ticket_orders) {
            if (t.code.equals(code) && tour(t.tour_id).operator_id == req.operator.id) found = t;
        }
        if (found == null) return obj("status", 1, "list", obj("msg", "核销码不存在"));
        String msg = "核销成功";
        if (found.status == 1) {
            found.status = 2;
            Record r = record(2, req.operator, found.order_sn, term(found).name, found.num);
            r.tour_id = found.tour_id;
            r.term_id = found.term_id;
        } else {
            msg = "该核销码已使用";
        }
        return obj("status", msg.equals("核销成功") ? 0 : 1, "list", obj("order_sn", found.order_sn,
                "tour_name", tour(found.tour_id).name, "term_name", term(found).name, "num", found.num, "price", found.price, "msg", msg));
    }

    private Record record(int type, Operator op, String orderSn, String name, int num) {
        Record r = new Record();
        r.type = type;
        r.operator_id = op.id;
        r.order_sn = orderSn;
        r.name = name;
        r.num = num;
        r.created_at = now();
        db.records.add(r);
        return r;
    }

    /** One row per hotel (type 1, extend_id = hotel id), then one per tour and term (type 2, extend_id = term id). */
    private JsonElement verifyRecords(Request req) {
        Map<String, JsonObject> hotels = new LinkedHashMap<>();
        Map<String, JsonObject> tickets = new LinkedHashMap<>();
        List<Record> mine = new ArrayList<>();
        for (Record r : db.records) if (r.operator_id == req.operator.id) mine.add(r);
        mine.sort(Comparator.comparingInt((Record r) -> r.hotel_id).thenComparingInt(r -> r.tour_id).thenComparingInt(r -> r.term_id));
        for (Record r : mine) {
            JsonObject row;
            if (r.type == 1) {
                row = hotels.get("" + r.hotel_id);
                if (row == null) {
                    row = obj("type", 1, "extend_id", r.hotel_id, "hotel_name", hotel(r.hotel_id).name, "tour_id", 0, "term_id", 0, "num", 0);
                    hotels.put("" + r.hotel_id, row);
                }
            } else {
                String key = r.tour_id + "/" + r.term_id;
                row = tickets.get(key);
                if (row == null) {
                    Tour tour = tour(r.tour_id);
                    String termName = "";
                    for (Term t : tour.terms) if (t.id == r.term_id) termName = t.name;
                    row = obj("type", 2, "extend_id", r.term_id, "tour_id", r.tour_id, "tour_name", tour.name,
                            "term_id", r.term_id, "term_name", termName, "num", 0);
                    tickets.put(key, row);
                }
            }
            row.addProperty("num", row.get("num").getAsInt() + 1);
        }
        JsonArray hotelRows = new JsonArray();
        for (JsonObject row : hotels.values()) hotelRows.add(row);
        JsonArray ticketRows = new JsonArray();
        for (JsonObject row : tickets.values()) ticketRows.add(row);
        return obj("list", obj("hotel", hotelRows, "ticket", ticketRows));
    }

    private JsonElement recordPage(Request req, int type) {
        int hotelId = type == 1 ? intParam(req, "hotel_id") : 0;
        int tourId = type == 2 ? intParam(req, "tour_id") : 0;
        int termId = type == 2 ? intParam(req, "term_id") : 0;
        List<Record> found = new ArrayList<>();
        for (Record r : db.records) {
            if (r.operator_id == req.operator.id && r.type == type
                    && r.hotel_id == hotelId && r.tour_id == tourId && r.term_id == termId) found.add(r);
        }
        found.sort(Comparator.comparing((Record r) -> r.created_at).reversed());
        JsonArray list = new JsonArray();
        for (Record r : page(found, intParam(req, "page", 1), intParam(req, "page_size", 20))) {
            list.add(obj("order_sn", r.order_sn, "name", r.name, "num", r.num, "created_at", r.created_at));
        }
        return obj("list", list);
    }

    // ---- consumption verification applications ----

    private JsonElement tours(Request req) {
        JsonArray list = new JsonArray();
        for (Tour t : db.tours) if (t.operator_id == req.operator.id) list.add(obj("id", t.id, "name", t.name));
        return obj("list", list);
    }

    private JsonElement projects() {
        JsonArray list = new JsonArray();
        for (Project p : db.projects) list.add(obj("id", p.id, "name", p.name));
        return obj("list", list);
    }

    private JsonElement applyVerify(Request req) {
        int tourId = intParam(req, "tour_id");
        int projectId = intParam(req, "project_id");
        boolean tourOk = false;
        for (Tour t : db.tours) tourOk |= t.id == tourId && t.operator_id == req.operator.id;
        if (!tourOk) throw new Failure(1, "景区不存在");
        boolean projectOk = false;
        for (Project p : db.projects) projectOk |= p.id == projectId;
        if (!projectOk) throw new Failure(1, "项目不存在");
        Application a = new Application();
        a.operator_id = req.operator.id;
        a.tour_id = tourId;
        a.project_id = projectId;
        a.created_at = now();
        applications.add(a);
        return new JsonObject();
    }

    // ---- helpers ----

    /** Page numbers start at 1; past the end the page is empty. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1 || size < 1) throw new Failure(1, "分页参数错误");
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    private static int intParam(Request req, String name) {
        String value = req.params.get(name);
        if (value == null) throw new Failure(1, "缺少参数：" + name);
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(1, "参数错误：" + name);
        }
    }

    private static int intParam(Request req, String name, int fallback) {
        return req.params.containsKey(name) ? intParam(req, name) : fallback;
    }

    private static String now() { return LocalDateTime.now().format(TIME); }

    /** A JSON object from name, value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, (String) v);
        }
        return o;
    }
}
