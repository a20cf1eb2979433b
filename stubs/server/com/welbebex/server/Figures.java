/*
 * Part of the stand-in for the Welbebex doctor app's own server (see StandInServer): the answers it computes
 * from what it stores rather than from one table's rows.
 *  - prescription statistics: the doctor's prescriptions (table recipe) of the days asked, a prescription's
 *    day being its adddate; drugs and boxes from its normalRecipeDrugList; sent = it has a sendDate, as its row shows it;
 *  - the wallet: the doctor's account entries (table accountEntry: type 1 income, 2 expenditure, money, tax,
 *    consultType word|phone|video|free, adddate) less his withdrawals (table withdrawal): the balance, the
 *    entries by month (a page of months at a time), the income of a month by kind, last month's tax figures.
 */
package com.welbebex.server;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Figures {

    private static final int INCOME = 1;
    private static final List<String> METHODS = List.of("getRecipeStatistics", "getSuggestStatistics", "getDrugStatistics",
            "getPharmacyDrugStatistics", "getPharmacyStatistics", "getAccountMoney", "getAccountDetail", "getIncomeStatistic",
            "getTaxAdministration", "per/getGetInfo");

    private final StandInServer store;

    Figures(StandInServer store) {
        this.store = store;
    }

    /** The answer of a method computed here for the doctor who asks, or null for another method. */
    Object answer(String method, Map<String, Object> params, Map<String, Object> doctor) {
        if (!METHODS.contains(method)) {
            return null;
        }
        if (doctor == null) {
            throw new IllegalArgumentException("用户不存在");
        }
        switch (method) {
            case "getRecipeStatistics":
                return recipeStatistics(doctor, params);
            case "getSuggestStatistics":
                return suggestStatistics(doctor, params);
            case "getDrugStatistics":
            case "getPharmacyDrugStatistics":
                return drugStatistics(doctor, params, false);
            case "getPharmacyStatistics":
                return drugStatistics(doctor, params, true);
            case "getAccountMoney":
                return Map.of("actualincome", wallet(doctor).get("actualincome"));
            case "getAccountDetail":
                return accountDetail(doctor, params);
            case "getIncomeStatistic":
                return incomeStatistic(doctor, params);
            case "getTaxAdministration":
                return taxAdministration(doctor);
            default:
                return getInfo(doctor);
        }
    }

    /** A withdrawal of more than nothing and no more than the balance. */
    boolean canWithdraw(Map<String, Object> doctor, Object money) {
        return amount(money) > 0 && amount(money) <= amount(wallet(doctor).get("actualincome"));
    }

    // ---- prescription statistics ----

    /** The doctor's prescriptions of the days from startDate to endDate (yyyy-M-d), those of one pharmacy if named. */
    private List<Map<String, Object>> recipes(Map<String, Object> doctor, Map<String, Object> params, Predicate<LocalDate> days) {
        Object pharmacy = params.get("medOfficinaInfoId");
        return store.table("recipe").stream()
                .filter(recipe -> doctor.get("id").equals(recipe.get("doctorId")) && days.test(dayOf(recipe)))
                .filter(recipe -> pharmacy == null || StandInServer.same(pharmacy, recipe.get("medOfficinaInfoId")))
                .collect(Collectors.toList());
    }

    private static Predicate<LocalDate> between(Map<String, Object> params) {
        LocalDate start = date(params.get("startDate"));
        LocalDate end = date(params.get("endDate"));
        return day -> (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end));
    }

    private Map<String, Object> recipeStatistics(Map<String, Object> doctor, Map<String, Object> params) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        List<Map<String, Object>> month = recipes(doctor, params, day -> !day.isBefore(today.withDayOfMonth(1)) && !day.isAfter(today));
        List<Map<String, Object>> week = month.stream().filter(recipe -> !dayOf(recipe).isBefore(monday)).collect(Collectors.toList());
        List<Map<String, Object>> day = week.stream().filter(recipe -> dayOf(recipe).equals(today)).collect(Collectors.toList());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("recipeToday", day.size());
        result.put("drugToday", boxes(day));
        result.put("recipeWeek", week.size());
        result.put("drugWeek", boxes(week));
        result.put("weekDay", week.stream().map(Figures::dayOf).distinct().count());
        result.put("recipeMonth", month.size());
        result.put("drugMonth", boxes(month));
        return result;
    }

    private Map<String, Object> suggestStatistics(Map<String, Object> doctor, Map<String, Object> params) {
        List<Map<String, Object>> recipes = recipes(doctor, params, between(params));
        Map<LocalDate, List<Map<String, Object>>> byDay = new TreeMap<>(Comparator.reverseOrder());
        recipes.forEach(recipe -> byDay.computeIfAbsent(dayOf(recipe), day -> new ArrayList<>()).add(recipe));
        List<Map<String, Object>> days = new ArrayList<>();
        byDay.forEach((day, ofDay) -> {
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("createDate", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            count.put("dayHasSentCount", ofDay.stream().filter(Figures::sent).count());
            count.put("dayUnSentCount", ofDay.stream().filter(recipe -> !sent(recipe)).count());
            count.put("dayRrecipeList", ofDay.stream().map(StandInServer::view).collect(Collectors.toList()));
            days.add(count);
        });
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hasSentCount", recipes.stream().filter(Figures::sent).count());
        result.put("unSentCount", recipes.stream().filter(recipe -> !sent(recipe)).count());
        result.put("dayRecipeCountList", days);
        return result;
    }

    private static boolean sent(Map<String, Object> recipe) {
        return amount(recipe.get("sendDate")) > 0;
    }

    /** The drugs (or the pharmacies) of the prescriptions asked: boxes, kinds and fee. */
    private Map<String, Object> drugStatistics(Map<String, Object> doctor, Map<String, Object> params, boolean byPharmacy) {
        List<Map<String, Object>> recipes = recipes(doctor, params, between(params));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("recipeCount", recipes.size());
        result.put("drugCount", boxes(recipes));
        if (!byPharmacy) {
            result.put("drugCountList", grouped(lines(recipes), line -> line.get("drugId"), (drugId, lines) -> {
                Map<String, Object> drug = new LinkedHashMap<>(lines.get(0));
                drug.put("drugSpecificationCount", boxes(lines));
                return drug;
            }));
        } else {
            result.put("pharmacyCountList", grouped(recipes, recipe -> recipe.get("medOfficinaInfoId"), (pharmacyId, ofPharmacy) -> {
                List<Map<String, Object>> lines = lines(ofPharmacy);
                Map<String, Object> pharmacy = new LinkedHashMap<>();
                pharmacy.put("pharmacyId", pharmacyId);
                pharmacy.put("pharmacyName", store.table("pharmacy").stream()
                        .filter(row -> StandInServer.same(pharmacyId, row.get("medOfficinaInfoId")))
                        .map(row -> row.get("name")).findFirst().orElse(""));
                pharmacy.put("drugSpeciesNum", lines.stream().map(line -> String.valueOf(line.get("drugId"))).distinct().count());
                pharmacy.put("drugSpecificationCount", boxes(ofPharmacy));
                pharmacy.put("drugTotalFee", money(lines.stream()
                        .mapToDouble(line -> amount(line.get("num")) * amount(line.get("drugPrice"))).sum()));
                return pharmacy;
            }));
        }
        return result;
    }

    private static <T> List<Map<String, Object>> grouped(List<Map<String, Object>> rows, Function<Map<String, Object>, T> by,
                                                         BiFunction<T, List<Map<String, Object>>, Map<String, Object>> each) {
        Map<T, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        rows.forEach(row -> groups.computeIfAbsent(by.apply(row), key -> new ArrayList<>()).add(row));
        List<Map<String, Object>> result = new ArrayList<>();
        groups.forEach((key, group) -> result.add(each.apply(key, group)));
        return result;
    }

    /** The drug lines of prescriptions. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(List<Map<String, Object>> recipes) {
        List<Map<String, Object>> lines = new ArrayList<>();
        recipes.forEach(recipe -> {
            if (recipe.get("normalRecipeDrugList") instanceof List) {
                ((List<Object>) recipe.get("normalRecipeDrugList")).forEach(line -> lines.add((Map<String, Object>) line));
            }
        });
        return lines;
    }

    /** The boxes of drug lines, or of the drug lines of prescriptions. */
    private static long boxes(List<Map<String, Object>> rows) {
        List<Map<String, Object>> lines = rows.stream().anyMatch(row -> row.containsKey("normalRecipeDrugList")) ? lines(rows) : rows;
        return lines.stream().mapToLong(line -> (long) amount(line.get("num"))).sum();
    }

    // ---- the wallet ----

    private List<Map<String, Object>> entries(Map<String, Object> asker) {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> row : store.table("accountEntry")) {
            if (asker.get("id").equals(row.get("doctorId"))) {
                entries.add(row);
            }
        }
        for (Map<String, Object> withdrawal : store.table("withdrawal")) {
            if (asker.get("id").equals(withdrawal.get("doctorId"))) {
                Map<String, Object> entry = new LinkedHashMap<>(withdrawal);
                entry.put("type", 2);
                entry.put("moneyDescribe", "提现");
                entries.add(entry);
            }
        }
        entries.sort(Comparator.comparing(Figures::dayOf).reversed());
        return entries;
    }

    private static boolean income(Map<String, Object> entry) {
        return StandInServer.same(INCOME, entry.get("type"));
    }

    private static double sum(List<Map<String, Object>> entries, Predicate<Map<String, Object>> which, String column) {
        return entries.stream().filter(which).mapToDouble(entry -> amount(entry.get(column))).sum();
    }

    private Map<String, Object> wallet(Map<String, Object> doctor) {
        List<Map<String, Object>> entries = entries(doctor);
        double income = sum(entries, Figures::income, "money");
        double spent = sum(entries, entry -> !income(entry), "money");
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("grossIncome", money(income));
        wallet.put("totalExpenditure", money(spent));
        wallet.put("actualincome", money(income - spent));
        return wallet;
    }

    private Map<String, Object> accountDetail(Map<String, Object> doctor, Map<String, Object> params) {
        Map<String, Object> result = wallet(doctor);
        result.remove("actualincome");
        List<Map<String, Object>> months = grouped(entries(doctor),
                entry -> dayOf(entry).withDayOfMonth(1), (month, ofMonth) -> {
                    Map<String, Object> sums = new LinkedHashMap<>();
                    sums.put("year", String.valueOf(month.getYear()));
                    sums.put("month", String.format("%02d", month.getMonthValue()));
                    sums.put("incomeSum", money(sum(ofMonth, Figures::income, "money")));
                    sums.put("expenditureSum", money(sum(ofMonth, entry -> !income(entry), "money")));
                    sums.put("monthlyDetails", ofMonth.stream().map(Figures::detail).collect(Collectors.toList()));
                    return sums;
                });
        result.put("monthlyDetailSums", StandInServer.page(months, params).get("list"));
        return result;
    }

    private static Map<String, Object> detail(Map<String, Object> entry) {
        LocalDate day = dayOf(entry);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("money", money(amount(entry.get("money"))));
        detail.put("moneyDescribe", entry.get("moneyDescribe"));
        detail.put("monthDay", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
        detail.put("orderId", entry.get("orderId"));
        detail.put("type", entry.get("type"));
        detail.put("week", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA));
        return detail;
    }

    /** The income of the month asked (yyyy-MM; none = the latest with income) by kind of consultation. */
    private Map<String, Object> incomeStatistic(Map<String, Object> doctor, Map<String, Object> params) {
        List<Map<String, Object>> incomes = entries(doctor).stream().filter(Figures::income).collect(Collectors.toList());
        List<String> months = incomes.stream().map(entry -> dayOf(entry).toString().substring(0, 7)).distinct().collect(Collectors.toList());
        String asked = String.valueOf(params.getOrDefault("selectMonth", ""));
        String month = !asked.isEmpty() ? asked : months.isEmpty() ? LocalDate.now().toString().substring(0, 7) : months.get(0);
        List<Map<String, Object>> ofMonth = incomes.stream().filter(entry -> dayOf(entry).toString().startsWith(month))
                .collect(Collectors.toList());
        Map<String, Object> result = new LinkedHashMap<>();
        for (String kind : List.of("word", "phone", "video", "free")) {
            List<Map<String, Object>> ofKind = ofMonth.stream().filter(entry -> kind.equals(entry.get("consultType")))
                    .collect(Collectors.toList());
            result.put(kind + "Consultation", Map.of("count", String.valueOf(ofKind.size()),
                    "money", money(sum(ofKind, entry -> true, "money"))));
        }
        result.put("money", money(sum(ofMonth, entry -> true, "money")));
        result.put("selectMonth", month);
        result.put("yearMonths", months);
        return result;
    }

    /** Last month's income, the platform's charges (expenditure entries) and the tax withheld on the entries; self payment asked or not. */
    private Map<String, Object> taxAdministration(Map<String, Object> doctor) {
        LocalDate lastMonth = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        List<Map<String, Object>> entries = entries(doctor).stream().filter(entry -> dayOf(entry).withDayOfMonth(1).equals(lastMonth))
                .collect(Collectors.toList());
        double income = sum(entries, Figures::income, "money");
        double charges = sum(entries, entry -> !income(entry) && !entry.containsKey("bankCardId"), "money");
        boolean selfPay = store.table("selfPayTax").stream().anyMatch(row -> doctor.get("id").equals(row.get("doctorId")));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("docGetMoney", income);
        result.put("tzGetMoney", charges);
        result.put("visitGetMoney", income - charges);
        result.put("taxPayMoney", sum(entries, Figures::income, "tax"));
        result.put("selfPayState", selfPay ? 1 : 0);
        result.put("status", selfPay ? 0 : 1);
        return result;
    }

    /** The old income screen: totals, the balance and the account. */
    private Map<String, Object> getInfo(Map<String, Object> doctor) {
        Map<String, Object> wallet = wallet(doctor);
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("actualincome", wallet.remove("actualincome"));
        balance.put("usrUserId", doctor.get("usrUserId"));
        wallet.put("usrBalance", balance);
        wallet.put("usrUser", StandInServer.view(doctor));
        return wallet;
    }

    static double amount(Object value) {
        String text = String.valueOf(value);
        return text.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(text) : 0;
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** The day of a row: its adddate, epoch ms or yyyy-MM-dd. */
    private static LocalDate dayOf(Map<String, Object> row) {
        Object when = row.get("adddate");
        if (when instanceof Number) {
            return Instant.ofEpochMilli(((Number) when).longValue()).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        LocalDate day = date(when);
        return day != null ? day : LocalDate.now();
    }

    static LocalDate date(Object value) {
        Matcher ymd = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(String.valueOf(value));
        return ymd.find() ? LocalDate.of(Integer.parseInt(ymd.group(1)), Integer.parseInt(ymd.group(2)),
                Integer.parseInt(ymd.group(3))) : null;
    }
}
