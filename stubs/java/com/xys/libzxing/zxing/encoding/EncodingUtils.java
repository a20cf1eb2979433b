// Stand-in for libzxing (com.xys.libzxing, yipianfengye's QR module) on zxing core: encodes text as a QR-code bitmap.
package com.xys.libzxing.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

public class EncodingUtils {

    /**
     * Encodes content as a widthPix x heightPix QR code, with logoBm (if any) in its middle, and saves it as a JPEG at
     * filePath (if any). Returns null if the content is empty or the code or the file can't be made.
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        if (content == null || content.isEmpty()) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.ARGB_8888);
        if (logoBm != null) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int logoWidth = widthPix / 5, logoHeight = heightPix / 5;
            int left = (widthPix - logoWidth) / 2, top = (heightPix - logoHeight) / 2;
            new Canvas(bitmap).drawBitmap(logoBm, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        if (filePath != null) {
            try (OutputStream out = new FileOutputStream(filePath)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) return null;
            } catch (IOException e) {
                return null;
            }
        }
        return bitmap;
    }
}
