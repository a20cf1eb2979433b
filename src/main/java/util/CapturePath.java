/*
 * Holds one shared photo path; each capture overwrites the previous one.
 */
package util;

/**
 * 最近一次拍照保存的文件路径(ResultLauncher 写, 拍照返回后读)
 */
public final class CapturePath {

    public static String filePath;

    private CapturePath() {
    }
}
