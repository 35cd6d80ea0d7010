package com.garrario.onegametrade.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtils {

    private CommonUtils() {
    }

    /** A game name for display: never null, surrounding blanks removed. */
    public static String getGamename(String name) {
        return name == null ? "" : name.trim();
    }

    /** 9999 → "9999", 12345 → "1.2万", 300000000 → "3亿" (one decimal, cut not rounded). */
    public static String formatNumber(int number) {
        if (Math.abs((long) number) < 10000) return String.valueOf(number);
        boolean yi = Math.abs((long) number) >= 100000000;
        BigDecimal v = BigDecimal.valueOf(number)
                .divide(BigDecimal.valueOf(yi ? 100000000 : 10000), 1, RoundingMode.DOWN)
                .stripTrailingZeros();
        return v.toPlainString() + (yi ? "亿" : "万");
    }

    /**
     * JPEG bytes of the bitmap no larger than maxKb: the quality is lowered step by step, and
     * the picture scaled down if the lowest quality is still too big. Null gives an empty array.
     */
    public static byte[] compressBitmapByteUnderSize(Bitmap bitmap, int maxKb) {
        if (bitmap == null) return new byte[0];
        long max = maxKb * 1024L;
        Bitmap src = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            while (true) {
                for (int quality = 100; quality >= 10; quality -= 10) {
                    out.reset();
                    src.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    if (out.size() <= max) return out.toByteArray();
                }
                int w = src.getWidth() * 3 / 4, h = src.getHeight() * 3 / 4;
                if (w < 1 || h < 1) return out.toByteArray();
                Bitmap next = Bitmap.createScaledBitmap(src, w, h, true);
                if (src != bitmap) src.recycle();
                src = next;
            }
        } finally {
            if (src != bitmap) src.recycle();
        }
    }

    /** A small fallback thumbnail: a 100x100 solid blue JPEG. */
    public static byte[] transFromData() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#377AFF"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
