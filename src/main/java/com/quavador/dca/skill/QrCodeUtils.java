/*
 * Renders a text string as a QR code bitmap with ZXing, returning null instead of a bitmap for
 * empty text, a negative size or an encoding failure.
 */
package com.quavador.dca.skill;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成
 */
public class QrCodeUtils {

    /**
     * Defaults: UTF-8, error correction level "H", a margin of "2", and opaque black on opaque
     * white.
     */
    public static Bitmap encodeQrCode(String contents, int desiredWidth, int desiredHeight) {
        return encodeQrCode(contents, desiredWidth, desiredHeight, "UTF-8", "H", "2", 0xff000000, 0xffffffff);
    }

    public static Bitmap encodeQrCode(String contents, int desiredWidth, int desiredHeight,
                                      String charset, String error_correction,
                                      String margin, int color_black, int color_white) {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        // Only negative sizes are rejected here; zero passes this check.
        if (desiredWidth < 0 || desiredHeight < 0) {
            return null;
        }
        int WHITE = color_white;
        int BLACK = color_black;

        Bitmap codeBitmap = null;
        try {
            Hashtable<EncodeHintType, String> hst = null;
            // A hint is added only for a non-empty string; if all three are empty the map stays
            // null and ZXing falls back to its own defaults.
            if (!TextUtils.isEmpty(charset) || !TextUtils.isEmpty(error_correction) || !TextUtils.isEmpty(margin)) {
                hst = new Hashtable<>();
                if (!TextUtils.isEmpty(charset)) {
                    hst.put(EncodeHintType.CHARACTER_SET, charset);
                }
                if (!TextUtils.isEmpty(error_correction)) {
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }
                if (!TextUtils.isEmpty(margin)) {
                    hst.put(EncodeHintType.MARGIN, margin);
                }
            }
            BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hst);
            // Pixels are stored row by row: for a width of 200, cell (x=3, y=2) lands at index
            // 2*200+3 = 403.
            int[] pixels = new int[desiredWidth * desiredHeight];

            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    // Only the requested width × height cells of the matrix are read, each set
                    // cell getting the dark colour and each clear cell the light one.
                    if (matrix.get(x, y)) {
                        pixels[y * desiredWidth + x] = BLACK;
                    } else {
                        pixels[y * desiredWidth + x] = WHITE;
                    }
                }
            }
            codeBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            // A stride equal to the width matches the row-major layout of the pixel array.
            codeBitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return codeBitmap;
    }

}
