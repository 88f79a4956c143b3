// Stand-in for the stack-blur helper com.imaging.blur.BitmapBlur, which is not served here.
package com.imaging.blur;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur run three times over rows and columns (close to a Gaussian).
 */
public final class BitmapBlur {
    private BitmapBlur() {
    }

    /** A blurred copy of the bitmap; the radius is in pixels. */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box pass along rows or columns, with running sums (edges use the pixels there are). */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            long[] sum = new long[4];
            int n = 0;
            for (int k = 0; k <= Math.min(len - 1, r); k++) {
                add(sum, in[start + k * step], 1);
                n++;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = (int) (sum[0] / n) << 24 | (int) (sum[1] / n) << 16
                        | (int) (sum[2] / n) << 8 | (int) (sum[3] / n);
                if (i + r + 1 < len) {
                    add(sum, in[start + (i + r + 1) * step], 1);
                    n++;
                }
                if (i - r >= 0) {
                    add(sum, in[start + (i - r) * step], -1);
                    n--;
                }
            }
        }
    }

    private static void add(long[] sum, int p, int sign) {
        sum[0] += sign * (p >>> 24);
        sum[1] += sign * ((p >> 16) & 0xff);
        sum[2] += sign * ((p >> 8) & 0xff);
        sum[3] += sign * (p & 0xff);
    }
}
