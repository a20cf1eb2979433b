/*
 * Checks phone input by passing it to DateUtils.isPhoneNumber.
 */
package util;

/**
 * 输入校验
 */
public final class ValidateUtils {

    private ValidateUtils() {
    }

    /** 手机号或带区号的座机号 */
    public static boolean isValidPhone(String phone) {
        return DateUtils.isPhoneNumber(phone);
    }
}
