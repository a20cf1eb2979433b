/*
 * Reads details from an 18-character ID number: gender from the 17th character, and child status
 * from the birth date in characters 7 to 14, which DateUtils compares with today.
 */
package util;

import java.util.Calendar;
import java.util.Date;

/**
 * 从 18 位身份证号读性别和年龄
 */
public final class IdCardUtils {

    /** 不满 14 周岁算儿童 */
    private static final int CHILD_AGE = 14;

    private IdCardUtils() {
    }

    /** 第 17 位奇数为男(1), 偶数为女(0); 号码不对时为 -1 */
    public static int getGender(String idNo) {
        if (idNo == null || idNo.length() != 18 || !Character.isDigit(idNo.charAt(16))) {
            return -1;
        }
        // Index 16 is the 17th character; for example a digit 7 gives 7 % 2 = 1, male, and a digit
        // 4 gives 0, female.
        return (idNo.charAt(16) - '0') % 2 == 1 ? 1 : 0;
    }

    public static boolean isChild(String idNo) {
        if (idNo == null || idNo.length() != 18) {
            return false;
        }
        // Characters at index 6 to 13 are the birth date in yyyyMMdd form, for example 19900515.
        Date birth = DateUtils.parseDate(idNo.substring(6, 14));
        // A birth date that cannot be parsed, or one later than now, counts as not a child.
        if (birth == null || birth.after(Calendar.getInstance().getTime())) {
            return false;
        }
        return DateUtils.calcAge(birth) < CHILD_AGE;
    }
}
