/*
 * Static text check treating null and whitespace-only strings as blank.
 */
package text;

/**
 * 字符串判断
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** null、空串或只有空白字符 */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
