/*
 * Stand-in for the Welbebex doctor app's own server, which cannot be had here.
 *
 * A plain JDK HTTP server that answers every path the app calls: the Retrofit paths api/<method> of
 * network.ApiService and the old application-docapp|application-usrapp/<a>/<b>.tz paths. It keeps its data
 * in memory, loaded from the one seed file stubs/server/seed.json (a table per kind of entity), and
 * computes each answer from the request and that store:
 *  - the verb a method name starts with says what it does: get/query/search/find/match/check read,
 *    delete/cancel/remove/drop/abandon delete, update/edit/set/save/... change the rows they name (or add
 *    them when none is stored yet), anything else adds a row; the rest of the name (for .tz the first path
 *    segment) names the table, unless METHOD_TABLES gives the one table of the thing the method acts on;
 *  - RENAMES puts a parameter under the name of the column the app's models read (and sets the values an
 *    action means, e.g. an ended consultation's state);
 *  - a write acts on the rows its id-like parameters name (KEYS says which one where several are sent); one
 *    that names only the doctor acts on his row of his one-row things (ONE_ROW: his account, settings...);
 *  - a parameter whose value is one of a doctor's ids (id, usrUserId, phone) stands for that doctor: rows
 *    with a doctorId are his, and rows he adds or changes get it; an id-like parameter (id, xxxId, token)
 *    picks the rows with that value (xxxId also the id of a row of table xxx), a name (name, xxxName) by
 *    part of it, keyword/key/kw/query by part of any column, another parameter the column of its name if
 *    there is one; a type code in ALL_CODES that is 0 means all; page/pageNum/pageIndex/current with
 *    pageSize/size/limit page the list (10 a page, limit 0 = no limit);
 *  - a row added gets a new id (also under <table>Id), the time it was added (adddate, epoch ms), and the
 *    columns it lacks of the row it names in another table (JOINS);
 *  - the answer has the shape the app reads (SHAPES; by default a page {list,total,...}) inside the app's
 *    envelope: BaseModel {code "00000", success, errMsg, result} for api/, DataClass {success, code "1",
 *    errMsg, result} for .tz. An unknown id or a wrong password is an error in that envelope.
 * The accounts and the IM status (Accounts), the chat groups and notices a login puts into the IM (Chats), the
 * prescription statistics and the wallet (Figures), and the bookmarks, walk-in prescriptions, patient groups (one default,
 * where an added patient is filed), accepted check-ins, follow-up charts, withdrawals, the bank of a card number and the
 * old time tables (answer()) follow rules of their own.
 * /upload keeps a multipart file (not an empty one) and answers its URL, served back on GET; other GETs outside the API are
 * the HTML pages of stubs/server/pages (doctor agreement, privacy policy, a news article).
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
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Type ROW = new TypeToken<Map<String, Object>>() { }.getType();
    private static final Type TABLES_TYPE = new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType();

    private static final List<String> READS = List.of("get", "query", "search", "find", "match", "check",
            "totel"); // user/totelDocPatient counts the patients
    private static final List<String> DELETES = List.of("delete", "cancel", "remove", "drop", "abandon");
    private static final List<String> UPDATES = List.of("update", "edit", "set", "save", "modify", "change",
            "complete", "move", "reset", "agree", "refuse", "accept", "pass", "approve", "circulate", "end", "submit", "reply");
    private static final List<String> DOCTOR_IDS = List.of("id", "usrUserId", "phone");
    private static final Set<String> HIDDEN = Set.of("password", "imPassword", "imStatus");
    private static final Set<String> KEYWORDS = Set.of("keyword", "key", "kw", "query");
    private static final Set<String> PAGES = Set.of("page", "pageNum", "pageIndex", "current");
    private static final Set<String> SIZES = Set.of("pageSize", "size", "limit");
    /** The type and status codes whose 0 means all. */
    private static final Set<String> ALL_CODES = Set.of("consultType", "orderType", "drugBrandId");
    /** Columns a row lacks only when it is not of what is asked (an order's kind: paid or free consultation; a patient's ID card). */
    private static final Set<String> REQUIRED = Set.of("kind", "identity");
    /** The doctor's one-row things: a write that names only the doctor changes his row. */
    private static final Set<String> ONE_ROW = Set.of("doctor", "setting", "modifyInfo");

    /** Tables of the names that do not say them. */
    private static final Map<String, String> TABLES = Map.of("per", "doctor", "doctorConfig", "doctor",
            "doctorCenter", "doctor", "pharmacyDrug", "drug");

    /** The one table of each thing that methods of other names act on. */
    private static final Map<String, String> METHOD_TABLES = byMethod(
            "doctor", "getDoctorState updateDoctorState changeWorkStatus cancelAccount getSignatureStatus submitSignature"
                    + " doc/regist_step1",
            "westernDiagnosis", "searchWesternDiagnosis",
            "tcmDiagnosis", "searchTcmDiagnosis",
            "modifyInfo", "getModifyInfo submitModifyInfo",
            "applyRecord", "getApplyRecords",
            "evaluate", "per/getDoctorEvaluate",
            "department", "getFirstDivisions getSubDivisions baseDept/getFirstLevelDepartment baseDept/getSecondLevelDepartment",
            "title", "baseStatstd/getTitle",
            "setting", "getServiceSetting updateConsultSetting updateTcmConsultSetting saveAppointmentTimeSetting"
                    + " setFreePush savePrivateDoctorSetting setReportInterpretation schedule/getSchedule"
                    + " schedule/addPrices schedule/addTime setPatientReport getPatientReportSetting",
            "collection", "cancelCollectNews getCollectionList",
            "inspectOrder", "addInspection getInspectOrders",
            "recipePool", "addExclusiveRecipe getRecipePoolList deleteRecipePool",
            "caseModel", "saveCase getCaseModel getCaseModelList",
            "recipe", "postTcmRecipe postWesternRecipe sendFaceRecipe getRecipeList getRecipeDetail getSuggestDetail"
                    + " deleteRecipe getPrescriptionCirculationList circulatePrescription getPrescriptionPaging"
                    + " passPrescription bookDrug/createBookDrug",
            "boundAssisted", "updateAutoPass updateBinding",
            "drug", "bookDrug/findShopProduct",
            "inspectItem", "searchInspect",
            "order", "getPayConsultList getPayConsultQueue getOrderInfo endConsult getConversationOrders getPoolList"
                    + " replyFreeConsult acceptFreeOrder getPoolReplyList getOrderUserInfo user/getOrdByOrdId"
                    + " userInquireOrd/findWords userInquireOrd/findPhone userInquireOrd/findVideo"
                    + " medFreeOrdMessage/getFreeOrderPageDocFree medFreeOrdMessage/getFreeOrderPageDocMy",
            "report", "submitReportReading",
            "transfer", "getTransferTreatmentInfo submitTransfer submitTransferRequest",
            "patientGroup", "createGroup updateGroup getPatientGroups docTags/add docTags/edit docTags/delete"
                    + " docTags/findByDocId",
            "patient", "moveToGroup updateFollowUp user/totelDocPatient addMyPatient",
            "disease", "searchByType",
            "followChart", "submitFollowAdvice",
            "cell", "saveRemark",
            "withdrawal", "withdrawDeposit",
            "feedback", "sysLetter/add",
            "inspectDiagnosis", "searchInspectDiagnosis",
            "healthRecord", "userPersonalCenter/getUserInfo");

    /**
     * Parameters put under the column the app's models read (from:to, to may be a.b, or several to,to) and values an action
     * sets (column=value).
     */
    private static final Map<String, String> RENAMES = byMethod(
            "kind=pay", "getPayConsultList",
            "kind=pay orderType=1", "getPayConsultQueue",
            "kind=free replystate=0", "getPoolList",
            "kind=free replystate=1", "getPoolReplyList",
            "replystate=1", "acceptFreeOrder replyFreeConsult",
            "kind=pay consultType=1", "userInquireOrd/findWords",
            "kind=pay consultType=2", "userInquireOrd/findVideo",
            "kind=free replystate=0", "medFreeOrdMessage/getFreeOrderPageDocFree",
            "kind=free replystate=1", "medFreeOrdMessage/getFreeOrderPageDocMy",
            "state=0", "agreeRefund",
            "directorAuditStatus=0", "refuseRefund",
            "isOpen:ismessage money:messagefee", "updateConsultSetting",
            "isOpen:isChinDoctor price:chinDoctorfee", "updateTcmConsultSetting",
            "isOpen:isvideo money:videofee monday:video.monday tuesday:video.tuesday wednesday:video.wednesday"
                    + " thursday:video.thursday friday:video.friday saturday:video.saturday sunday:video.sunday",
            "saveAppointmentTimeSetting",
            "isOpen:isPrivateDoctor price:privateDoctorfee", "savePrivateDoctorSetting",
            "isOpen:isUnscramble price:unscrambleFee", "setReportInterpretation",
            "isOpen:isPatientReport", "setPatientReport",
            "patientUserInfoId:friendUsrUserId groupId:usrSubgroupId nickName:nickname", "acceptPatient",
            "isFollow:isFlup", "updateFollowUp",
            "name:name,usrPersonalFileName,usrNickName mobile:usrmobile disease:nickname", "addMyPatient",
            "name:name,usrSubgroupname isDefault:isDefault,isDefalut isTop:isTop,istop", "createGroup updateGroup",
            "name:name,usrSubgroupname", "docTags/add docTags/edit",
            "type=0", "refusePatientReport",
            "usrPersonalFileId:recordId", "addFollowChart",
            "followId:id", "getFollowChartDetail",
            "flowStatus=2", "submitFollowAdvice",
            "newsId:id", "cancelCollectNews",
            "userId:usrUserIdSent", "submitFeedback",
            "cardNo:banknumber name:holderName", "addBankCard",
            "mobilenum:phone", "doc/sendsms",
            "mobilenum:phone mobilecode:smsCode", "doc/validateCode",
            "mobile:phone pwd:password nickname:name", "register",
            "mobile:phone pwd:password nickname:name code:smsCode", "registerPharmacy",
            "mobile:phone pwd:password", "per/resetpwd",
            "imagePath:signature signatureStatus=1", "submitSignature",
            "state=已结束 orderType=3 isEnd=1", "endConsult",
            "pharmacyId:medOfficinaInfoId", "searchDrugs",
            "pharmacyId:drugSpecificationId", "getDrugDetail",
            "parentId=0", "getFirstDivisions",
            "phone:deptPhone hspHospitalId:hospitalId baseDeptIdSub:deptId", "submitModifyInfo",
            "phone:deptPhone head:photo certification=2", "completeDoctorInfo",
            "isFs=1", "passPrescription",
            "latitude:lat longitude:lng", "getPharmacies",
            "name:treatName sex:treatSex age:treatAge phone:tel", "sendFaceRecipe",
            "idCardKey:identity", "getRecipeList");

    /** The column a row must have to be on a list: prescriptions made by an assistant, in circulation; case templates. */
    private static final Map<String, String> LISTED_WITH = byMethod("yzName", "getPrescriptionPaging",
            "rxStasCodg", "getPrescriptionCirculationList", "title", "getCaseModelList");

    /** The table whose named row a new row takes the columns it lacks from (param:table). */
    private static final Map<String, String> JOINS = byMethod("bankId:bank", "addBankCard");

    /** The parameters sent as a day (yyyy-M-d) that the models read as epoch ms. */
    private static final Map<String, String> DAYS = byMethod("nextTime", "submitFollowAdvice");

    /** The column a table's rows also keep their id under (a patient group's number, which its patients name). */
    private static final Map<String, String> ID_COLUMNS = Map.of("patientGroup", "usrSubgroupId");

    /** The parameter that names the row a write acts on, where more than one id-like parameter is sent. */
    private static final Map<String, String> KEYS = byMethod(
            "friendUsrUserId", "acceptPatient modifyPatientInfo moveToGroup updateFollowUp",
            "usrUserId", "completeDoctorInfo");

    /** The answers the app reads as something else than a page {list, total, ...}. */
    private static final Map<String, String> SHAPES = byMethod(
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
            "int", "addAdviceTemplate updateAdviceTemplate user/totelDocPatient",
            "string", "addFastReply per/resetpwd",
            "value:state", "getDoctorState",
            "value:signatureStatus", "getSignatureStatus",
            "num=count,retList=list", "getPharmacyConsults",
            "queuingCount=count", "getPayConsultQueue",
            "commomList=used,queryList=list", "getPharmacies",
            "searchDiseResult=page", "searchByType",
            "one", "getDoctorInfo getDoctorConfig getDoctorCenter getModifyInfo getCaSignCdKey getHomePage"
                    + " getPatientInfo getTestReportDetail getImageReportDetail getFollowChartDetail"
                    + " getTransferTreatmentInfo getCellDetail getOrderInfo getReport"
                    + " getOrderUserInfo getRecipeDetail getSuggestDetail getCaseInfo getCaseModel getWechatQrCode"
                    + " getAlipayQrCode getTcmQuestion getDrugDetail getDrugUseOptions"
                    + " getServiceSetting getPatientReportSetting"
                    + " getHealthRecord per/findByDocId schedule/getSchedule");

    /** The pages of stubs/server/pages the app opens by a path of their own. */
    private static final Map<String, String> PAGE_FILES = Map.of(
            "/application-usrappbaseInfo/getBaseInfoById.tz", "agreement.html",
            "/agreement/privacy.html", "privacy.html");

    private final Map<String, List<Map<String, Object>>> tables;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Path pages;
    private final HttpServer server;
    private final Figures figures = new Figures(this);
    private final Accounts accounts = new Accounts(this);
    final Chats chats = new Chats(this);
    private long nextId = 10000;

    private StandInServer(HttpServer server, Path seed) throws IOException {
        this.server = server;
        this.tables = GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), TABLES_TYPE);
        this.pages = seed.resolveSibling("pages");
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

    /** A new row id. */
    synchronized long newId() {
        return nextId++;
    }

    /** The rows of a table, as stored now. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/upload")) {
            envelope(exchange, false, () -> upload(exchange));
        } else if (path.startsWith("/api/") || path.endsWith(".tz") && !PAGE_FILES.containsKey(path)) {
            boolean old = path.endsWith(".tz");
            String method = old ? path.replaceFirst("^/application-\\w+/(.*)\\.tz$", "$1") : path.replaceFirst("^/api/", "");
            Map<String, Object> params = params(exchange);
            envelope(exchange, old, () -> answer(method, params));
        } else {
            byte[] body = path.startsWith("/upload/") ? uploaded(path) : page(path);
            String type = path.startsWith("/upload/") ? URLConnection.guessContentTypeFromName(path) : "text/html; charset=utf-8";
            respond(exchange, body == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                    body == null ? "未找到".getBytes(StandardCharsets.UTF_8) : body);
        }
    }

    /** Answers {result, errMsg} of one call in the app's envelope; a failure is an error in it. */
    private void envelope(HttpExchange exchange, boolean old, Call call) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Object[] answer;
            synchronized (this) {
                answer = call.answer();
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
        respond(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private interface Call {
        Object[] answer() throws IOException;
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {result, errMsg} of one call. */
    private Object[] answer(String method, Map<String, Object> request) {
        Map<String, Object> params = renamed(method, request);
        Object[] account = accounts.answer(method, params);
        if (account != null) {
            return account;
        }
        switch (method) {
            case "collectNews":
                return new Object[] {collectNews(params), null};
            case "getDoctorCenter": {
                // the doctor's summary: his balance, fans and evaluations as kept
                Map<String, Object> doctor = doctor(params.get("doctorId"));
                Map<String, Object> centre = view(doctor);
                centre.put("money", ((Map<?, ?>) figures.answer("getAccountMoney", params, doctor)).get("actualincome"));
                centre.put("fansNum", String.valueOf(filter(table("fan"), params, "fan").size()));
                centre.put("evaluateNum", String.valueOf(filter(table("evaluate"), params, "evaluate").size()));
                return new Object[] {centre, null};
            }
            case "checkUpdate":
                return new Object[] {update(params), null};
            case "getModifyInfo":
            case "submitModifyInfo":
            case "abandonAudit":
            case "dropExamine":
                return new Object[] {modifyInfo(method, params), null};
            case "submitHandRecipe":
                return new Object[] {handRecipe(params), null};
            case "postTcmRecipe":
            case "postWesternRecipe":
            case "sendFaceRecipe":
                return new Object[] {sentRecipe(params), null};
            case "saveCase": {
                // the prescriptions of the case's order now have their case
                Map<?, ?> saved = (Map<?, ?>) generic(method, params);
                table("recipe").stream().filter(recipe -> params.get("orderId") != null && same(params.get("orderId"), recipe.get("medDocOrdsId")))
                        .forEach(recipe -> recipe.put("medrecordId", saved.get("id")));
                return new Object[] {saved, null};
            }
            case "matchRecipePoolDrugs":
            case "getRecipePoolDrugs":
                return new Object[] {poolDrugs(params), null};
            case "getPatients":
                return new Object[] {patientGroups(params), null};
            case "addInspection":
                return new Object[] {placedInspection(params), null};
            case "addExclusiveRecipe":
                return new Object[] {exclusiveRecipe(params), null};
            case "circulatePrescription":
                return new Object[] {circulated(params), null};
            case "acceptPatient": // the accepted check-in leaves the waiting list for the group's patients of the old tab
                table("patientReport").stream().filter(row -> String.valueOf(row.get("userInfoId")).equals(params.get("friendUsrUserId")))
                        .forEach(row -> {
                            row.put("type", 1);
                            row.put("isDocAccept", "T");
                            row.put("usrTagsId", params.get("usrSubgroupId"));
                            params.putIfAbsent("usrPersonalFileName", row.get("usrName"));
                        });
                return new Object[] {generic(method, params), null};
            case "getConversationOrders": { // a conversation's order reads its state as a number: 1 under way, 2 ended
                List<Map<String, Object>> orders = (List<Map<String, Object>>) generic(method, params);
                orders.forEach(order -> order.put("state", "已结束".equals(order.get("state")) ? 2 : 1));
                // a free order's end is its answering doctor's reply's isEnd
                orders.stream().filter(order -> "free".equals(order.get("kind")) && order.get("doctorId") != null)
                        .forEach(order -> order.put("arrDocReplyInfo", List.of(Map.of("medDocInfoId", order.get("doctorId"),
                                "isEnd", order.getOrDefault("isEnd", 0)))));
                return new Object[] {orders, null};
            }
            case "createGroup":
            case "updateGroup": // a group made the default is the doctor's one default group
                if (same(1, params.get("isDefault"))) {
                    Object doctorId = doctor(accountValue(params)).get("id");
                    table("patientGroup").stream().filter(group -> doctorId.equals(group.get("doctorId")))
                            .forEach(group -> {
                                group.put("isDefault", 0);
                                group.put("isDefalut", 0);
                            });
                }
                return new Object[] {generic(method, params), null};
            case "addMyPatient": // filed, from now, in the doctor's default group
                table("patientGroup").stream().filter(group -> same(1, group.get("isDefault"))
                        && doctor(accountValue(params)).get("id").equals(group.get("doctorId")))
                        .findFirst().ifPresent(group -> params.put("usrSubgroupId", group.get("usrSubgroupId")));
                params.put("gmtCreateDate", System.currentTimeMillis());
                return new Object[] {generic(method, params), null};
            case "updateFollowUp": // follow-up on: the follow-up chat's order (patient_doctor) the chat reads, made once
                if (same(1, params.get("isFlup"))) {
                    Map<String, Object> doctor = doctor(accountValue(params));
                    String orderId = params.get("friendUsrUserId") + "_" + doctor.get("usrUserId");
                    table("patient").stream().filter(row -> same(params.get("friendUsrUserId"), row.get("friendUsrUserId"))
                            && doctor.get("id").equals(row.get("doctorId"))).findFirst().filter(row -> table("order").stream()
                                    .noneMatch(order -> orderId.equals(order.get("orderId")))).ifPresent(patient -> {
                                Map<String, Object> order = new LinkedHashMap<>();
                                order.put("orderId", orderId);
                                order.put("kind", "followUp");
                                order.put("doctorId", doctor.get("id"));
                                order.put("usrUserId", patient.get("friendUsrUserId"));
                                order.put("orderInfo", Map.of("orderId", orderId, "doctorId", doctor.get("id"), "isEnd", 0));
                                order.put("personalFileInfo", Map.of("id", patient.get("usrPersonalFileId"), "name",
                                        patient.get("usrPersonalFileName"), "age", patient.get("age"), "sex", same(2, patient.get("sex")) ? "女" : "男"));
                                order.put("userInfo", Map.of("id", patient.get("friendUsrUserId"), "nickname", patient.get("usrPersonalFileName"),
                                        "head", patient.get("head")));
                                add("order", order);
                            });
                }
                return new Object[] {generic(method, params), null};
            case "addFollowChart": // the record's next chart, sent now by the doctor
                params.put("followCount", table("followChart").stream().filter(chart -> same(chart.get("recordId"), params.get("recordId"))).count() + 1);
                params.put("docName", doctor(accountValue(params)).get("name"));
                params.put("flowTime", System.currentTimeMillis());
                return new Object[] {generic(method, params), null};
            case "getBankInfoByCardNumber":
                return new Object[] {bankOfCard(String.valueOf(params.get("cardNo"))), null};
            case "schedule/addTime":
                return new Object[] {generic(method, timeTable(params)), null};
            case "withdrawDeposit":
                if (!figures.canWithdraw(doctor(accountValue(params)), params.get("money"))) {
                    throw new IllegalArgumentException("提现金额超出余额");
                }
                return new Object[] {generic(method, params), null};
            default:
                Object figure = figures.answer(method, params, accountIn(params));
                return new Object[] {figure != null ? figure : generic(method, params), null};
        }
    }

    // ---- rules of single things ----

    /**
     * The doctor's profile (his row of modifyInfo) or a change application of his (a row named by its medDocDatumId):
     * a change submitted is under audit (state 1) until abandoned; a rejected application can be dropped.
     */
    private Map<String, Object> modifyInfo(String method, Map<String, Object> params) {
        Object named = Stream.of("medDocDatumId", "applyId", "doctorInfoId", "medDocInfoId")
                .map(params::get).filter(value -> value != null).findFirst().orElse(null);
        Map<String, Object> doctor = accountOf(named);
        Map<String, Object> row = one(table("modifyInfo").stream().filter(info -> doctor != null
                ? doctor.get("id").equals(info.get("doctorId")) : same(info.get("medDocDatumId"), named)).collect(Collectors.toList()));
        if (method.equals("dropExamine")) {
            table("modifyInfo").remove(row);
        } else if (!method.equals("getModifyInfo")) {
            if (method.equals("submitModifyInfo")) {
                row.putAll(params);
            }
            row.put("medDocDatumState", method.equals("abandonAudit") ? 0 : 1);
        }
        // its record (applyRecord): resubmitted it is under audit, dropped or abandoned it is gone
        if (method.equals("submitModifyInfo")) {
            table("applyRecord").stream().filter(record -> same(record.get("id"), row.get("medDocDatumId"))).forEach(record -> record.put("state", 1));
        } else if (!method.equals("getModifyInfo")) {
            table("applyRecord").removeIf(record -> same(record.get("id"), row.get("medDocDatumId")));
        }
        return view(row);
    }

    /** The newest version kept (table appVersion), isnew when the app's version is not older. */
    private Map<String, Object> update(Map<String, Object> params) {
        Comparator<Object> byVersion = (a, b) -> {
            String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int diff = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
                if (diff != 0) {
                    return diff;
                }
            }
            return 0;
        };
        Map<String, Object> newest = view(table("appVersion").stream().max((a, b) -> byVersion.compare(a.get("version"), b.get("version")))
                .orElseThrow(() -> new IllegalArgumentException("数据不存在")));
        newest.put("isnew", byVersion.compare(params.get("version"), newest.get("version")) >= 0);
        return newest;
    }

    /** A bookmark is the news row kept under the doctor, marked collected. */
    private Object collectNews(Map<String, Object> params) {
        Map<String, Object> doctor = doctor(params.get("token"));
        Map<String, Object> news = table("news").stream().filter(row -> String.valueOf(row.get("id")).equals(params.get("newsId")))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("数据不存在"));
        Map<String, Object> mark = new LinkedHashMap<>(news);
        mark.put("isUsrCollectNews", 1);
        mark.put("doctorId", doctor.get("id"));
        mark.put("adddate", System.currentTimeMillis());
        table("collection").removeIf(row -> row.get("id").equals(news.get("id")) && doctor.get("id").equals(row.get("doctorId")));
        table("collection").add(mark);
        return view(mark);
    }

    /** The bank whose card numbers start with one of its cardBin prefixes. */
    private Map<String, Object> bankOfCard(String cardNo) {
        return view(table("bank").stream().filter(bank -> List.of(String.valueOf(bank.get("cardBin")).split(",")).stream()
                .anyMatch(cardNo::startsWith)).findFirst().orElseThrow(() -> new IllegalArgumentException("未识别的银行卡号")));
    }

    /** Old schedule/addTime: the days go into the time table of the type (1 phone, 2 video, 3 book) of the setting setId names, now set. */
    private static Map<String, Object> timeTable(Map<String, Object> params) {
        Map<String, Object> days = new LinkedHashMap<>(params);
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("id", days.remove("setId"));
        days.remove("id");
        days.put("isSet", "1");
        setting.put(Map.of("1", "phone", "2", "video", "3", "book").get(String.valueOf(days.remove("type"))), days);
        return setting;
    }

    /** A walk-in patient's consultation: the patient (his sex and age read from the ID number) and an order with his file. */
    private Map<String, Object> handRecipe(Map<String, Object> request) {
        Map<String, Object> params = new LinkedHashMap<>(request);
        params.remove("usrUserId"); // the doctor's, who is the rows' doctorId
        String idNo = String.valueOf(params.get("idNo"));
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            throw new IllegalArgumentException("身份证号不正确");
        }
        String sex = (idNo.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        LocalDate birthday = LocalDate.parse(idNo.substring(6, 10) + "-" + idNo.substring(10, 12) + "-" + idNo.substring(12, 14));
        String ages = String.valueOf(Period.between(birthday, LocalDate.now()).getYears());
        Map<String, Object> patient = new LinkedHashMap<>(params);
        patient.put("sex", sex.equals("男") ? 1 : 2); // as the patient rows keep it (1 male, 2 female)
        patient.put("age", Integer.parseInt(ages));
        patient = add("patient", patient);
        patient.put("usrPersonalFileId", patient.get("id"));
        Map<String, Object> order = new LinkedHashMap<>(params);
        order.put("sex", sex);
        order.put("ages", ages);
        order.put("usrPersonalId", patient.get("id"));
        order.put("kind", "face"); // a walk-in's order, not a paid or free consultation
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("id", patient.get("id"));
        file.put("name", params.get("name"));
        file.put("sex", sex);
        file.put("age", ages);
        order.put("personalFileInfo", file);
        return view(add("order", order));
    }

    /** An inspection order placed in a consultation: its patient, its items with their names and prices, unpaid. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> placedInspection(Map<String, Object> params) {
        Map<String, Object> order = add("inspectOrder", params);
        table("patient").stream().filter(patient -> same(params.get("user_id"), patient.get("usrUserId"))).findFirst().ifPresent(patient -> {
            order.put("treatSex", same(2, patient.get("sex")) ? "女" : "男");
            order.put("treatAge", String.valueOf(patient.get("age")).replaceFirst("\\.0$", ""));
        });
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object line : params.get("itemList") instanceof List ? (List<Object>) params.get("itemList") : List.of()) {
            table("inspectItem").stream().filter(item -> same(item.get("id"), ((Map<String, Object>) line).get("id"))).findFirst()
                    .ifPresent(item -> items.add(Map.of("id", item.get("id"), "sfxmmc", item.get("sfxmmc"), "sfxmjg", item.get("sfxmdj"),
                            "zxksmc", String.valueOf(((Map<String, Object>) line).get("zxksmc")))));
        }
        String fee = Figures.money(items.stream().mapToDouble(item -> Figures.amount(item.get("sfxmjg"))).sum());
        order.put("treatName", params.get("user_nickname"));
        order.put("docName", params.get("doctor_nickname"));
        order.put("sqxmList", items);
        order.put("sqxmxx", items.stream().map(item -> String.valueOf(item.get("sfxmmc"))).collect(Collectors.joining(",")));
        order.put("totalFee", fee);
        order.put("selfFee", fee);
        order.put("ybzfFee", Figures.money(0));
        order.put("payState", 0);
        order.put("sendDate", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return view(order);
    }

    /** A doctor's own TCM formula, kept in the recipe pool under the names the pool's rows have. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> exclusiveRecipe(Map<String, Object> params) {
        List<Map<String, Object>> drugs = new ArrayList<>();
        for (Object herb : params.get("drugList") instanceof List ? (List<Object>) params.get("drugList") : List.of()) {
            Map<String, Object> line = (Map<String, Object>) herb;
            drugs.add(Map.of("drugId", line.get("drugId"), "drugName", line.get("tcmDrugName"), "num", line.get("drugNum"),
                    "drugSpecificationType", line.get("drugUnit")));
        }
        Map<String, Object> formula = new LinkedHashMap<>();
        formula.put("medDocId", params.get("medDocId"));
        formula.put("type", 2);
        formula.put("recipeNmae", params.get("recipeName"));
        formula.put("chinDisName", params.get("disName"));
        formula.put("drugNumber", drugs.size());
        formula.put("useNumber", 0);
        formula.put("prescriptionDrugList", drugs);
        return view(add("recipePool", formula));
    }

    /** Uploads (action 0) a prescription to circulation, where it is in force, or revokes it (action 1). */
    private boolean circulated(Map<String, Object> params) {
        Map<String, Object> recipe = one(table("recipe").stream().filter(row -> same(params.get("recipeId"), row.get("recipeId"))
                && row.containsKey("rxStasCodg")).collect(Collectors.toList()));
        recipe.put("rxStasCodg", same(0, params.get("rxStasCodg")) ? "1" : "3");
        return true;
    }

    /**
     * A formula of the pool as a pharmacy can fill it: each herb is the pharmacy's drug of that name with the formula's
     * amount, or, where the pharmacy has none, the herb marked missing (isHave -1).
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> poolDrugs(Map<String, Object> params) {
        Object pharmacy = params.containsKey("hospitalId") ? params.get("hospitalId") : params.get("pharmacyId");
        Map<String, Object> pool = one(table("recipePool").stream().filter(row -> same(row.get("id"), params.get("recipePoolId")))
                .collect(Collectors.toList()));
        List<Map<String, Object>> drugs = new ArrayList<>();
        for (Map<String, Object> herb : (List<Map<String, Object>>) pool.get("prescriptionDrugList")) {
            Map<String, Object> drug = table("drug").stream()
                    .filter(row -> same(pharmacy, row.get("medOfficinaInfoId")) && herb.get("drugName").equals(row.get("drugName")))
                    .findFirst().map(StandInServer::view).orElseGet(() -> new LinkedHashMap<>(herb));
            drug.put("isHave", drug.containsKey("medOfficinaInfoId") ? 1 : -1);
            drug.put("num", herb.get("num"));
            drugs.add(drug);
        }
        return drugs;
    }

    /**
     * A prescription sent in a consultation, kept waiting for review (state 0) with what the lists and the detail read:
     * its patient (from its order or an earlier prescription of it), its code and time, the names of its western
     * diagnoses and its drugs; a doctor who signs by CA (caSignSet 1) gets the BJCA sign job to sign it under. One that names
     * (medRecipeInfoId) an assistant's prescription issues that one: sent now by its doctor, passed.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> sentRecipe(Map<String, Object> params) {
        Object orderId = params.get("orderId");
        Map<String, Object> named = table("recipe").stream().filter(row -> row.containsKey("yzName") // an assistant's
                && params.get("medRecipeInfoId") != null && same(params.get("medRecipeInfoId"), row.get("recipeId"))).findFirst().orElse(null);
        if (named != null) {
            named.put("isFs", 1);
            named.put("sendDate", System.currentTimeMillis());
            signJob(named, doctor(named.get("doctorId")));
            return view(named);
        }
        Map<String, Object> recipe = add("recipe", params);
        table("order").stream().filter(order -> same(orderId, order.get("orderId")) && order.get("personalFileInfo") instanceof Map)
                .map(order -> (Map<String, Object>) order.get("personalFileInfo")).findFirst().ifPresent(patient -> {
                    recipe.put("treatName", patient.get("name"));
                    recipe.put("treatSex", patient.get("sex"));
                    recipe.put("treatAge", patient.get("age"));
                    recipe.put("usrPersonalId", patient.get("id"));
                    table("patient").stream().filter(row -> same(patient.get("id"), row.get("usrPersonalFileId"))).findFirst()
                            .ifPresent(row -> recipe.put("identity", row.get("identity")));
                });
        table("recipe").stream().filter(earlier -> earlier != recipe && same(orderId, earlier.get("medDocOrdsId"))).findFirst()
                .ifPresent(earlier -> List.of("treatName", "treatSex", "treatAge", "usrUserId").forEach(key -> recipe.putIfAbsent(key, earlier.get(key))));
        List<Object> diagnoses = params.get("diseDiseaseList") instanceof List ? (List<Object>) params.get("diseDiseaseList") : List.of();
        recipe.put("diseaInfo", table("westernDiagnosis").stream().filter(row -> diagnoses.stream().anyMatch(id -> same(id, row.get("id"))))
                .map(StandInServer::view).collect(Collectors.toList()));
        recipe.put("state", 0);
        recipe.put("recipeCode", "CF" + recipe.get("id"));
        recipe.put("treatDate", recipe.get("adddate"));
        recipe.put("sendDate", recipe.get("adddate"));
        recipe.put("medDocOrdsId", orderId);
        recipe.put("offId", params.get("medOfficinaInfoId"));
        recipe.put("isChinRecipe", params.containsKey("drugBrandId") ? 1 : 0);
        recipe.put("doctorNormalRecipeDrug", params.get("normalRecipeDrugList"));
        signJob(recipe, accountIn(params));
        return view(recipe);
    }

    /** The BJCA sign job a doctor who signs by CA (caSignSet 1) signs a prescription under. */
    private static void signJob(Map<String, Object> recipe, Map<String, Object> doctor) {
        if (doctor != null && same(1, doctor.get("caSignSet"))) {
            recipe.put("caSignJobId", "SJ" + recipe.get("id"));
        }
    }

    /** The doctor's patient groups, each with its patients (each under the group's name, as name, where the patient's screens read it). */
    private Object patientGroups(Map<String, Object> params) {
        List<Map<String, Object>> patients = filter(table("patient"), params, "patient");
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> group : filter(table("patientGroup"), params, "patientGroup")) {
            Map<String, Object> shown = view(group);
            shown.put("userInfoList", patients.stream()
                    .filter(patient -> patient.get("usrSubgroupId") != null // in no group: not in one without a number
                            && String.valueOf(patient.get("usrSubgroupId")).equals(String.valueOf(group.get("usrSubgroupId"))))
                    .map(StandInServer::view).peek(patient -> patient.put("name", group.get("usrSubgroupname"))).collect(Collectors.toList()));
            groups.add(shown);
        }
        return Map.of("list", groups);
    }

    // ---- the generic rule ----

    private Object generic(String method, Map<String, Object> params) {
        String verb = method.substring(method.indexOf('/') + 1).replaceFirst("[A-Z_0-9].*", "");
        String table = METHOD_TABLES.getOrDefault(method, tableOf(method, verb));
        String shape = SHAPES.getOrDefault(method, "page");
        if (startsWithAny(verb, READS)) {
            return read(table, shape, params, LISTED_WITH.get(method));
        }
        return write(method, table, verb, shape, params);
    }

    /**
     * The parameters under the names of RENAMES (a.b into the map a), with the values the action sets, a day of DAYS as epoch ms;
     * a 0 of ALL_CODES dropped.
     */
    private static Map<String, Object> renamed(String method, Map<String, Object> params) {
        Map<String, Object> renamed = new LinkedHashMap<>(params);
        renamed.entrySet().removeIf(param -> ALL_CODES.contains(param.getKey()) && "0".equals(String.valueOf(param.getValue())));
        for (String rule : RENAMES.getOrDefault(method, "").split(" ")) {
            String[] set = rule.split("=", 2);
            String[] move = rule.split(":", 2);
            if (set.length == 2) {
                renamed.put(set[0], set[1]);
            } else if (move.length == 2 && renamed.containsKey(move[0])) {
                Object value = renamed.remove(move[0]);
                for (String to : move[1].split(",")) {
                    String[] path = to.split("\\.", 2);
                    if (path.length == 2) {
                        nested(renamed, path[0]).put(path[1], value);
                    } else {
                        renamed.put(to, value);
                    }
                }
            }
        }
        for (String day : DAYS.getOrDefault(method, "").split(" ")) {
            LocalDate date = Figures.date(renamed.get(day));
            if (date != null) {
                renamed.put(day, date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
        return renamed;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> nested(Map<String, Object> row, String key) {
        return (Map<String, Object>) row.compute(key, (k, old) -> old instanceof Map ? old : new LinkedHashMap<String, Object>());
    }

    private Object read(String table, String shape, Map<String, Object> params, String listedWith) {
        List<Map<String, Object>> found = filter(table(table), params, table);
        found.removeIf(row -> listedWith != null && !row.containsKey(listedWith));
        if (table.equals("news")) {
            found = collected(found, accountIn(params));
        }
        switch (shape) {
            case "one":
                return view(one(found));
            case "bool":
                return !found.isEmpty();
            case "int":
                return found.size();
            case "string":
                return found.isEmpty() ? "" : String.valueOf(found.get(0).get("id"));
            case "array":
                return page(found, params).get("list");
            case "page":
                return page(found, params);
            default:
                return shape.startsWith("value:") ? view(one(found)).get(shape.substring(6)) : composed(shape, found, params);
        }
    }

    private static Map<String, Object> one(List<Map<String, Object>> found) {
        if (found.isEmpty()) {
            throw new IllegalArgumentException("数据不存在");
        }
        return found.get(0);
    }

    /**
     * An answer of parts key=part: count (all found), list (this page of them), page (that page) or used (those
     * the asker's prescriptions went to, most used first).
     */
    private Map<String, Object> composed(String shape, List<Map<String, Object>> found, Map<String, Object> params) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> asker = accountIn(params);
        for (String part : shape.split(",")) {
            String[] keyAndPart = part.split("=");
            switch (keyAndPart[1]) {
                case "count":
                    answer.put(keyAndPart[0], found.size());
                    break;
                case "used":
                    answer.put(keyAndPart[0], used(found, asker));
                    break;
                default:
                    Map<String, Object> page = page(found, params);
                    answer.put(keyAndPart[0], keyAndPart[1].equals("list") ? page.get("list") : page);
            }
        }
        return answer;
    }

    /** The pharmacies of the asker's prescriptions, most used first. */
    private List<Map<String, Object>> used(List<Map<String, Object>> pharmacies, Map<String, Object> asker) {
        Map<String, Long> uses = table("recipe").stream().filter(recipe -> asker != null && asker.get("id").equals(recipe.get("doctorId")))
                .collect(Collectors.groupingBy(recipe -> String.valueOf(recipe.get("medOfficinaInfoId")), Collectors.counting()));
        return pharmacies.stream().filter(row -> uses.containsKey(String.valueOf(row.get("medOfficinaInfoId"))))
                .sorted(Comparator.comparing(row -> -uses.get(String.valueOf(row.get("medOfficinaInfoId")))))
                .map(StandInServer::view).collect(Collectors.toList());
    }

    /** News rows as the asker sees them: isUsrCollectNews 1 for those he bookmarked. */
    private List<Map<String, Object>> collected(List<Map<String, Object>> news, Map<String, Object> asker) {
        List<Map<String, Object>> seen = new ArrayList<>();
        for (Map<String, Object> row : news) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            copy.put("isUsrCollectNews", asker != null && table("collection").stream()
                    .anyMatch(mark -> mark.get("id").equals(row.get("id")) && asker.get("id").equals(mark.get("doctorId"))) ? 1 : 0);
            seen.add(copy);
        }
        return seen;
    }

    /** Deletes or changes the rows the parameters name, or adds one, and answers with the row in the shape asked. */
    private Object write(String method, String table, String verb, String shape, Map<String, Object> params) {
        List<Map<String, Object>> rows = table(table);
        Map<String, Object> owner = accountIn(params);
        Map<String, Object> ids = new LinkedHashMap<>();
        params.forEach((key, value) -> {
            boolean names = KEYS.containsKey(method) ? KEYS.get(method).equals(key) : idLike(key) && accountOf(value) == null;
            if (names && !String.valueOf(value).isEmpty()) {
                ids.put(key, value);
            }
        });
        if (owner != null && (!ids.isEmpty() || ONE_ROW.contains(table))) {
            ids.put("doctorId", owner.get("id"));
        }
        List<Map<String, Object>> found = ids.isEmpty() ? new ArrayList<>() : filter(rows, ids, table);
        Map<String, Object> row;
        if (startsWithAny(verb, DELETES)) {
            rows.removeAll(found);
            row = one(found);
        } else if ((startsWithAny(verb, UPDATES) || ONE_ROW.contains(table)) && !found.isEmpty()) {
            found.forEach(target -> changed(target, params, owner));
            row = found.get(0);
        } else {
            row = add(table, params, JOINS.getOrDefault(method, ""));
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

    /** Changes a row to the values sent (the doctor's ids stand for him: the row becomes his). */
    private void changed(Map<String, Object> row, Map<String, Object> params, Map<String, Object> owner) {
        params.forEach((key, value) -> {
            if (accountOf(value) != null && !row.containsKey(key)) {
                return;
            }
            if (value instanceof Map && row.get(key) instanceof Map) {
                nested(row, key).putAll(GSON.<Map<String, Object>>fromJson(GSON.toJson(value), ROW));
            } else {
                row.put(key, value);
            }
        });
        if (owner != null && owner != row) {
            row.put("doctorId", owner.get("id"));
        }
    }

    /** Adds a row: a new id (also as <table>Id and under ID_COLUMNS), its doctor, the time, and what it lacks of the row it names (JOINS). */
    private Map<String, Object> add(String table, Map<String, Object> params) {
        return add(table, params, "");
    }

    private Map<String, Object> add(String table, Map<String, Object> params, String join) {
        Map<String, Object> row = new LinkedHashMap<>(params);
        row.putIfAbsent("id", String.valueOf(newId()));
        if (!table.equals("doctor")) {
            row.putIfAbsent(table + "Id", row.get("id"));
            if (ID_COLUMNS.containsKey(table)) {
                row.putIfAbsent(ID_COLUMNS.get(table), row.get("id"));
            }
            Map<String, Object> owner = accountIn(params);
            if (owner != null) {
                row.put("doctorId", owner.get("id"));
            }
        }
        row.putIfAbsent("adddate", System.currentTimeMillis());
        String[] named = join.split(":");
        if (named.length == 2) {
            table(named[1]).stream().filter(other -> same(other.get("id"), params.get(named[0]))).findFirst()
                    .ifPresent(other -> other.forEach((column, cell) -> {
                        if (!column.equals("id")) {
                            row.putIfAbsent(column, cell);
                        }
                    }));
        }
        table(table).add(row);
        return row;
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
            if (params.entrySet().stream().allMatch(param -> matches(row, param.getKey(), param.getValue(), table))) {
                found.add(row);
            }
        }
        return found;
    }

    private boolean matches(Map<String, Object> row, String key, Object given, String table) {
        String value = String.valueOf(given);
        if (value.isEmpty() || given instanceof Map || given instanceof List || PAGES.contains(key) || SIZES.contains(key)) {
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
        if (!row.containsKey(key) && key.equals(table + "Id")) {
            return value.equals(String.valueOf(row.get("id")));
        }
        if (row.containsKey(key) && (key.equals("name") || key.endsWith("Name"))) {
            return String.valueOf(row.get(key)).contains(value);
        }
        if (row.containsKey(key) || idLike(key) || REQUIRED.contains(key)) {
            return value.equals(String.valueOf(row.get(key)));
        }
        return true;
    }

    static Map<String, Object> page(List<Map<String, Object>> found, Map<String, Object> params) {
        int page = number(params, PAGES, 0);
        int size = number(params, SIZES, 10);
        if (size == 0) {
            size = Math.max(found.size(), 1);
        }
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
            String value = String.valueOf(params.getOrDefault(key, "")).replaceFirst("\\.0$", "");
            if (value.matches("\\d+")) {
                return Integer.parseInt(value);
            }
        }
        return otherwise;
    }

    static boolean same(Object a, Object b) {
        return String.valueOf(a).replaceFirst("\\.0$", "").equals(String.valueOf(b).replaceFirst("\\.0$", ""));
    }

    // ---- files and pages ----

    /** Keeps the multipart part "file" and answers the URL it is served at. */
    private Object[] upload(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (boundary.find()) {
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                String head = split < 0 ? "" : part.substring(0, split);
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (head.contains("name=\"file\"") && name.find()) {
                    if (part.length() - 2 <= split + 4) {
                        throw new IllegalArgumentException("上传的文件是空的");
                    }
                    String file = newId() + "-" + name.group(1).replaceAll("[^\\w.-]", "_");
                    files.put(file, part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", file);
                    row.put("url", url() + "/upload/" + file);
                    row.put("size", files.get(file).length);
                    table("upload").add(row);
                    return new Object[] {row.get("url"), null};
                }
            }
        }
        throw new IllegalArgumentException("没有上传文件");
    }

    private synchronized byte[] uploaded(String path) {
        return files.get(path.substring("/upload/".length()));
    }

    /** A page of stubs/server/pages; a news article is news.html filled from its row. */
    private byte[] page(String path) throws IOException {
        String file = path.startsWith("/news/") ? "news.html" : PAGE_FILES.get(path);
        if (file == null) {
            return null;
        }
        String html = new String(Files.readAllBytes(pages.resolve(file)), StandardCharsets.UTF_8);
        if (path.startsWith("/news/")) {
            Map<String, Object> news;
            synchronized (this) {
                news = table("news").stream().filter(row -> String.valueOf(row.get("id")).equals(path.substring(6)))
                        .findFirst().orElse(null);
            }
            if (news == null) {
                return null;
            }
            html = html.replace("{{title}}", String.valueOf(news.get("title")))
                    .replace("{{description}}", String.valueOf(news.get("description")));
        }
        return html.getBytes(StandardCharsets.UTF_8);
    }

    // ---- accounts in the parameters ----

    /** The doctor one of whose ids is this value, or null. */
    Map<String, Object> accountOf(Object value) {
        for (Map<String, Object> doctor : table("doctor")) {
            for (String key : DOCTOR_IDS) {
                if (doctor.get(key) != null && String.valueOf(doctor.get(key)).equals(String.valueOf(value))) {
                    return doctor;
                }
            }
        }
        return null;
    }

    /** The doctor a parameter stands for, or null. */
    private Map<String, Object> accountIn(Map<String, Object> params) {
        return params.values().stream().map(this::accountOf).filter(doctor -> doctor != null).findFirst().orElse(null);
    }

    private Object accountValue(Map<String, Object> params) {
        return params.values().stream().filter(value -> accountOf(value) != null).findFirst().orElse(null);
    }

    Map<String, Object> doctor(Object value) {
        Map<String, Object> doctor = accountOf(value);
        if (doctor == null) {
            throw new IllegalArgumentException("用户不存在");
        }
        return doctor;
    }

    static Map<String, Object> view(Map<String, Object> row) {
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

    /** A map from each method of the lists to the value before the list: value, "m1 m2 ...", value, ... */
    private static Map<String, String> byMethod(String... valueAndMethods) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < valueAndMethods.length; i += 2) {
            for (String method : valueAndMethods[i + 1].split(" ")) {
                map.put(method, valueAndMethods[i]);
            }
        }
        return map;
    }
}
