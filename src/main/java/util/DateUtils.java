/*
 * Static helpers for formatting and parsing dates, masking and checking phone numbers, validating
 * ID card numbers and passwords, and choosing a recipe type. isIdCard combines three checks: the
 * format pattern, parseDate on the embedded birth date, and a weighted checksum. A new
 * SimpleDateFormat is built on each call, so no formatter is shared between calls.
 */
package util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 日期、号码校验与固定文案
 */
public final class DateUtils {

    /** 在线问诊开的处方; 面诊处方(没有问诊单)是 4 */
    private static final int RECIPE_TYPE_ONLINE = 1;
    private static final int RECIPE_TYPE_FACE = 4;

    /**
     * Eleven digits, starting with 1 and with a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Also accepts landlines: 0, two or three more area-code digits, an optional hyphen, then
     * seven or eight digits, e.g. 010-12345678.
     */
    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");
    /**
     * The pattern requires a region code not starting with 0, a year from 1800 to 2099, month
     * 01-12 and day 01-31, then three digits and a check character. It does not check whether the
     * day exists in that month; parseDate does that.
     */
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    /**
     * Weights for the first 17 digits. The weighted sum modulo 11 is the index into
     * ID_CARD_CHECK_CODES.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    private DateUtils() {
    }

    /** 隐私弹窗的文字: 第 7-11 个字是医生协议, 第 12-16 个字是隐私协议(PrivacyDialog 在这两处加链接) */
    public static String getPrivacyText() {
        return "请您使用前阅读医生协议和隐私协议，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述协议。";
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String formatDate(long millis, String pattern) {
        // Formats in the default time zone. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String format(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatTime(Long millis) {
        // A null value gives an empty string instead of failing on unboxing.
        return millis == null ? "" : formatDate(millis, "yyyy-MM-dd HH:mm");
    }

    /** 识别 yyyy-MM-dd、yyyyMMdd(身份证上的写法)、yyyy年MM月dd日, 认不出时为 null */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Tried in order: 19900101 fails the first pattern for lack of hyphens, then matches
        // yyyyMMdd.
        String[] patterns = {"yyyy-MM-dd", "yyyyMMdd", "yyyy年MM月dd日", "yyyy/MM/dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects impossible dates such as 30 February instead of rolling
            // them into March.
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** 到今天的周岁 */
    public static int calcAge(Date birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Subtracts one when this year's birthday has not come yet. Example: born on day 20 of
        // month 5, today is day 10 of month 5, so the age is the year difference minus one.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future gives 0 instead of a negative age.
        return Math.max(age, 0);
    }

    /** 手机号只显示前三位和后四位 */
    public static String formatMobile(String mobile) {
        // Strings shorter than 7 characters are returned unmasked, and null becomes empty.
        // Example: 13812345678 becomes 138****5678.
        if (mobile == null || mobile.length() < 7) {
            return nullToEmpty(mobile);
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static String formatPhone(String phone) {
        return formatMobile(phone);
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** 手机号或带区号的座机号 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** 18 位身份证号: 格式、出生日期和校验位都对 */
    public static boolean isIdCard(String idNo) {
        if (idNo == null || !ID_CARD.matcher(idNo.trim()).matches()) {
            return false;
        }
        // Upper-casing lets a lowercase x check character match 'X'.
        String id = idNo.trim().toUpperCase(Locale.ROOT);
        // Characters 7 to 14 hold the birth date as yyyyMMdd, and parseDate rejects days that do
        // not exist.
        if (parseDate(id.substring(6, 14)) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern makes the first 17 characters digits, so subtracting '0' gives each
            // digit's value.
            sum += (id.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // Example: a weighted sum of 190 gives 190 % 11 = 3, so the 18th character must be '9'.
        return ID_CARD_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    /** 长度在 min..max 之间, 且大写字母、小写字母、数字、特殊符号都有 */
    public static boolean isValidPassword(String pwd, int min, int max) {
        if (pwd == null || pwd.length() < min || pwd.length() > max) {
            return false;
        }
        boolean upper = false, lower = false, digit = false, special = false;
        // Each character counts toward one class only. Anything that is not an ASCII letter or
        // digit and not whitespace, including non-ASCII letters, counts as special. Whitespace is
        // allowed but counts toward no class.
        for (char c : pwd.toCharArray()) {
            if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else if (!Character.isWhitespace(c)) {
                special = true;
            }
        }
        return upper && lower && digit && special;
    }

    /** 处方类型: 有问诊订单的是在线处方, 没有订单的按面诊处方 */
    public static int getRecipeType(String orderId) {
        return TextUtils.isEmpty(orderId) ? RECIPE_TYPE_FACE : RECIPE_TYPE_ONLINE;
    }
}
