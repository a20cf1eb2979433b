/*
 * Stand-in for the Welbebex doctor app's own server, which cannot be had here.
 *
 * A plain JDK HTTP server that answers every path the app calls: the Retrofit paths api/<method> of
 * network.ApiService and the old application-docapp|application-usrapp/<a>/<b>.tz paths. It keeps its data
 * in memory, loaded from the one seed file stubs/server/seed.json (a table per kind of entity), and
 * computes each answer from the request and that store:
 *  - the verb a method name starts with says what it does: get/query/search/find/match/check read,
 *    delete/cancel/remove/drop/abandon delete, update/edit/set/save/... change the rows they name (or add
 *    one), anything else adds a row; the rest of the name (for .tz the first path segment) names the table;
 *  - a parameter whose value is one of a doctor's ids (id, usrUserId, phone) stands for that doctor: rows
 *    with a doctorId are his, and rows he adds get it; an id-like parameter (id, xxxId, token) picks the rows with
 *    that value, another parameter filters by the column of its name if there is one, keyword/key/kw/query
 *    by text, and page/pageNum/pageIndex/current with pageSize/size/limit page the list (10 a page);
 *  - the answer has the shape the app reads (SHAPES; by default a page {list,total,...}) inside the app's
 *    envelope: BaseModel {code "00000", success, errMsg, result} for api/, DataClass {success, code "1",
 *    errMsg, result} for .tz. An unknown id or a wrong password is an error in that envelope.
 * A few answers of the start and login chain are computed by their own rules (see answer()).
 */
package com.welbebex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Type ROW = new TypeToken<Map<String, Object>>() { }.getType();
    private static final Type TABLES_TYPE = new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType();

    private static final List<String> READS = List.of("get", "query", "search", "find", "match", "check");
    private static final List<String> DELETES = List.of("delete", "cancel", "remove", "drop", "abandon");
    private static final List<String> UPDATES = List.of("update", "edit", "set", "save", "modify", "change",
            "complete", "move", "reset", "agree", "refuse", "accept", "pass", "approve", "circulate", "end");
    private static final List<String> DOCTOR_IDS = List.of("id", "usrUserId", "phone");
    private static final Set<String> HIDDEN = Set.of("password", "imPassword", "imStatus");
    private static final Set<String> KEYWORDS = Set.of("keyword", "key", "kw", "query");
    private static final Set<String> PAGES = Set.of("page", "pageNum", "pageIndex", "current");
    private static final Set<String> SIZES = Set.of("pageSize", "size", "limit");

    /** Tables of the names that do not say them. */
    private static final Map<String, String> TABLES = Map.of("per", "doctor", "doctorConfig", "doctor",
            "doctorCenter", "doctor", "pharmacyDrug", "drug");

    /** The answers the app reads as something else than a page {list, total, ...}. */
    private static final Map<String, String> SHAPES = shapes(
            "array", "searchPatients searchHospitalPatients getMajorList getTitleList getDepartmentDiseases"
                    + " getPatientReports getFollowCharts searchHospitals getConversationOrders getCaseImages"
                    + " getChronicIdiopathyList searchTcmDrug getDrugClassifies getDrugUnits searchAdministrationRoutes"
                    + " getRecipePoolDrugs matchRecipePoolDrugs queryPharmacies searchPharmacy getBoundAssistedList"
                    + " getBankCardList getBankList region/findByBaseId docTags/findByDocId baseStatstd/getTitle"
                    + " bookDrug/findShopProduct user/getOrdByOrdId",
            "bool", "sendSmsCode sendSmsCodeWithType logout getOnlineStatus updateDoctorState uploadSignResult"
                    + " approveRecipeByFace endConsult deleteFastReply deleteAdviceTemplate passPrescription"
                    + " updateAutoPass updateBinding circulatePrescription updateConsultSetting updateTcmConsultSetting"
                    + " setFreePush saveAppointmentTimeSetting withdrawDeposit addBankCard",
            "int", "getSignatureStatus getDoctorState addAdviceTemplate updateAdviceTemplate",
            "string", "addFastReply per/resetpwd",
            "one", "getDoctorInfo getDoctorConfig getDoctorCenter getModifyInfo getCaSignCdKey getHomePage"
                    + " getPatientInfo getTestReportDetail getImageReportDetail getFollowChartDetail"
                    + " getTransferTreatmentInfo getCellDetail getPayConsultQueue getOrderInfo getReport"
                    + " getOrderUserInfo getRecipeDetail getSuggestDetail getCaseInfo getCaseModel getWechatQrCode"
                    + " getAlipayQrCode getTcmQuestion getDrugDetail getDrugUseOptions getRecipeStatistics"
                    + " getSuggestStatistics getDrugStatistics getPharmacyStatistics getPharmacyDrugStatistics"
                    + " getServiceSetting getPatientReportSetting getAccountMoney getAccountDetail getIncomeStatistic"
                    + " getBankInfoByCardNumber getTaxAdministration getHealthRecord per/findByDocId per/getGetInfo"
                    + " schedule/getSchedule");

    private final Map<String, List<Map<String, Object>>> tables;
    private final HttpServer server;
    private long nextId = 10000;

    private StandInServer(HttpServer server, Path seed) throws IOException {
        this.server = server;
        this.tables = GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), TABLES_TYPE);
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the data of stubs/server/seed.json. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer stand = new StandInServer(http, Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json"));
        http.start();
        return stand;
    }

    public static void main(String[] args) throws IOException {
        StandInServer stand = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + stand.url() + " (run the app with -Dwelbebex.server=" + stand.url() + ")");
    }

    /** The address to give the app as welbebex.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The rows of a table, as stored now. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean old = path.endsWith(".tz");
        String method = old ? path.replaceFirst("^/application-\\w+/(.*)\\.tz$", "$1") : path.replaceFirst("^/api/", "");
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Object[] answer;
            synchronized (this) {
                answer = answer(method, params(exchange));
            }
            envelope.put("code", old ? "1" : "00000");
            envelope.put("success", true);
            envelope.put("errMsg", answer[1]);
            envelope.put("result", answer[0]);
        } catch (RuntimeException failure) {
            envelope.put("code", old ? "0" : "10001");
            envelope.put("success", false);
            envelope.put("errMsg", failure.getMessage());
        }
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {result, errMsg} of one call. */
    private Object[] answer(String method, Map<String, Object> params) {
        switch (method) {
            case "login/in":
                return new Object[] {login(params), null};
            case "getLoginInfo": {
                // the app reads the IM password from errMsg
                Map<String, Object> doctor = doctor(params.get("username"));
                return new Object[] {view(doctor), doctor.get("imPassword")};
            }
            case "reportPushStatus":
                return new Object[] {reportPushStatus(params), null};
            case "getOnlineStatus":
                return new Object[] {!"OFFLINE".equals(doctor(params.get("token")).get("onlinestate")), null};
            default:
                return new Object[] {generic(method, params), null};
        }
    }

    private Map<String, Object> login(Map<String, Object> params) {
        Map<String, Object> doctor = accountOf(params.get("uname"));
        if (doctor == null || !String.valueOf(doctor.get("password")).equals(params.get("password"))) {
            throw new IllegalArgumentException("用户名或密码错误");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("usrUserId", doctor.get("usrUserId"));
        result.put("docId", doctor.get("id"));
        result.put("usrUserMobile", doctor.get("phone"));
        result.put("usrUserUname", doctor.get("phone"));
        result.put("usrUserNickname", doctor.get("name"));
        result.put("usrUserHead", doctor.get("photo"));
        result.put("usrUserOnlinestate", doctor.get("onlinestate"));
        return result;
    }

    /** Keeps the IM login report; code 0/1 = logged in / failed, code 4 asks the IM status {username: online|offline}. */
    private Object reportPushStatus(Map<String, Object> params) {
        Map<String, Object> doctor = doctor(params.get("username"));
        String code = String.valueOf(params.get("code"));
        if (code.equals("0") || code.equals("1")) {
            doctor.put("imStatus", code.equals("0") ? "online" : "offline");
        }
        Map<String, Object> report = new LinkedHashMap<>(params);
        report.put("doctorId", doctor.get("id"));
        table("pushStatus").add(report);
        if (code.equals("4")) {
            Map<String, Object> status = new HashMap<>();
            status.put(String.valueOf(params.get("username")), doctor.get("imStatus"));
            return status;
        }
        return view(report);
    }

    private Object generic(String method, Map<String, Object> params) {
        String verb = method.substring(method.indexOf('/') + 1).replaceFirst("[A-Z_0-9].*", "");
        String table = tableOf(method, verb);
        String shape = SHAPES.getOrDefault(method, "page");
        if (startsWithAny(verb, READS)) {
            return read(table, shape, params);
        }
        return write(table, verb, shape, params);
    }

    private Object read(String table, String shape, Map<String, Object> params) {
        List<Map<String, Object>> found = filter(table(table), params, table);
        switch (shape) {
            case "one":
                if (found.isEmpty()) {
                    throw new IllegalArgumentException("数据不存在");
                }
                return view(found.get(0));
            case "bool":
                return !found.isEmpty();
            case "int":
                return found.size();
            case "string":
                return found.isEmpty() ? "" : String.valueOf(found.get(0).get("id"));
            case "array":
                return page(found, params).get("list");
            default:
                return page(found, params);
        }
    }

    /** Deletes, changes or adds the rows the parameters name, and answers with the row in the shape asked. */
    private Object write(String table, String verb, String shape, Map<String, Object> params) {
        List<Map<String, Object>> rows = table(table);
        Map<String, Object> ids = new LinkedHashMap<>();
        params.forEach((key, value) -> {
            if (idLike(key) || accountOf(value) != null) {
                ids.put(key, value);
            }
        });
        List<Map<String, Object>> found = ids.isEmpty() ? new ArrayList<>() : filter(rows, ids, table);
        boolean named = ids.values().stream().anyMatch(value -> accountOf(value) == null && !String.valueOf(value).isEmpty());
        Map<String, Object> row;
        if (startsWithAny(verb, DELETES)) {
            if (found.isEmpty()) {
                throw new IllegalArgumentException("数据不存在");
            }
            rows.removeAll(found);
            row = found.get(0);
        } else if (startsWithAny(verb, UPDATES) && !found.isEmpty()) {
            found.forEach(target -> target.putAll(params));
            row = found.get(0);
        } else if (startsWithAny(verb, UPDATES) && named) {
            throw new IllegalArgumentException("数据不存在");
        } else {
            row = new LinkedHashMap<>(params);
            row.putIfAbsent("id", String.valueOf(nextId++));
            Map<String, Object> owner = ids.values().stream().map(this::accountOf).filter(d -> d != null).findFirst().orElse(null);
            if (owner != null && !table.equals("doctor")) {
                row.put("doctorId", owner.get("id"));
            }
            rows.add(row);
        }
        switch (shape) {
            case "bool":
                return true;
            case "int":
                return Long.parseLong(String.valueOf(row.get("id")));
            case "string":
                return String.valueOf(row.get("id"));
            default:
                return view(row);
        }
    }

    private static String tableOf(String method, String verb) {
        String name = method.contains("/") ? method.substring(0, method.indexOf('/')) : method.substring(verb.length());
        name = name.replaceFirst("(List|Detail|Info)$", "");
        if (name.endsWith("ies")) {
            name = name.substring(0, name.length() - 3) + "y";
        } else if (name.matches(".*[^su]s") && !name.endsWith("News")) {
            name = name.substring(0, name.length() - 1);
        }
        name = name.isEmpty() ? verb : Character.toLowerCase(name.charAt(0)) + name.substring(1);
        return TABLES.getOrDefault(name, name);
    }

    private List<Map<String, Object>> filter(List<Map<String, Object>> rows, Map<String, Object> params, String table) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (params.entrySet().stream().allMatch(param -> matches(row, param.getKey(), String.valueOf(param.getValue()), table))) {
                found.add(row);
            }
        }
        return found;
    }

    private boolean matches(Map<String, Object> row, String key, String value, String table) {
        if (value.isEmpty() || PAGES.contains(key) || SIZES.contains(key)) {
            return true;
        }
        Map<String, Object> doctor = accountOf(value);
        if (doctor != null) {
            return table.equals("doctor") ? row == doctor
                    : !row.containsKey("doctorId") || String.valueOf(row.get("doctorId")).equals(doctor.get("id"));
        }
        if (KEYWORDS.contains(key)) {
            return row.values().stream().anyMatch(cell -> String.valueOf(cell).contains(value));
        }
        if (row.containsKey(key) || idLike(key)) {
            return value.equals(String.valueOf(row.get(key)));
        }
        return true;
    }

    private static Map<String, Object> page(List<Map<String, Object>> found, Map<String, Object> params) {
        int page = number(params, PAGES, 0);
        int size = number(params, SIZES, 10);
        List<Map<String, Object>> list = new ArrayList<>();
        int from = page > 0 ? Math.min((page - 1) * size, found.size()) : 0;
        int to = page > 0 ? Math.min(page * size, found.size()) : found.size();
        found.subList(from, to).forEach(row -> list.add(view(row)));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("total", found.size());
        result.put("current", Math.max(page, 1));
        result.put("pageNum", Math.max(page, 1));
        result.put("size", size);
        result.put("pageSize", size);
        result.put("pages", (found.size() + size - 1) / size);
        return result;
    }

    private static int number(Map<String, Object> params, Set<String> keys, int otherwise) {
        for (String key : keys) {
            String value = String.valueOf(params.getOrDefault(key, ""));
            if (value.matches("\\d+")) {
                return Integer.parseInt(value);
            }
        }
        return otherwise;
    }

    /** The doctor one of whose ids is this value, or null. */
    private Map<String, Object> accountOf(Object value) {
        for (Map<String, Object> doctor : table("doctor")) {
            for (String key : DOCTOR_IDS) {
                if (doctor.get(key) != null && String.valueOf(doctor.get(key)).equals(String.valueOf(value))) {
                    return doctor;
                }
            }
        }
        return null;
    }

    private Map<String, Object> doctor(Object value) {
        Map<String, Object> doctor = accountOf(value);
        if (doctor == null) {
            throw new IllegalArgumentException("用户不存在");
        }
        return doctor;
    }

    private static Map<String, Object> view(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.keySet().removeAll(HIDDEN);
        return copy;
    }

    private static boolean idLike(String key) {
        return key.equals("id") || key.endsWith("Id") || key.endsWith("id") || key.equals("token") || key.equals("username");
    }

    private static boolean startsWithAny(String verb, List<String> verbs) {
        return verbs.stream().anyMatch(verb::startsWith);
    }

    private static Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).contains("json")) {
            params.putAll(GSON.<Map<String, Object>>fromJson(body, ROW));
        } else {
            form(body, params);
        }
        return params;
    }

    private static void form(String text, Map<String, Object> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> shapes(String... kindAndMethods) {
        Map<String, String> shapes = new HashMap<>();
        for (int i = 0; i < kindAndMethods.length; i += 2) {
            for (String method : kindAndMethods[i + 1].split(" ")) {
                shapes.put(method, kindAndMethods[i]);
            }
        }
        return shapes;
    }
}
