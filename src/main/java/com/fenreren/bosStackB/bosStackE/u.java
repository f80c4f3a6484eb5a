package com.fenreren.bosStackB.bosStackE;

import com.fenreren.bosStackB.a;
import com.fenreren.bosStackB.e;
import com.fenreren.bosStackB.o;

import device.Image;

import java.util.Arrays;

/**
 * Operations on the platform buffers, found by handle.
 */
public class u {

    /** A new transparent buffer; every buffer holds ARGB, whatever its format. */
    public static int a(int w, int h, int format) {
        int handle = ++a.lastHandle;
        a.buffers.put(handle, new k(new Image(w, h)));
        return handle;
    }

    private static k buffer(int handle) {
        return (k) a.buffers.get(handle);
    }

    public static Image a(int handle) {
        return buffer(handle).image;
    }

    public static int b(int handle, int x, int y) {
        Image image = a(handle);
        return image.pixels[y * image.width + x];
    }

    public static void c(int handle) {
        a.buffers.remove(handle);
    }

    public static void a(o image, int platformBuffer, boolean isScreenBuffer) {
        image.a(0, platformBuffer);
        if (isScreenBuffer) {
            e(platformBuffer);
        }
    }

    /** The color the LCD shows: opaque, R, G and B each cut to its top min(8, bpp / 3) bits. */
    public static int a(e display, int argb) {
        int bits = Math.min(8, display.platformGetLCDFormat() / 3);
        int mask = (0xFF << (8 - bits)) & 0xFF;
        return 0xFF000000 | argb & (mask << 16 | mask << 8 | mask);
    }

    /**
     * A RAW image: 32-bit display colors in the given byte order, the graphics buffer memory width
     * to a line.
     */
    public static int a(e display, byte[] raw, boolean isBigEndian) {
        int width = display.platformGetGraphicsBufferMemoryWidth();
        int count = raw.length / 4;
        int handle = a(width, (count + width - 1) / width, 2);
        Image image = a(handle);
        for (int p = 0; p < count; p++) {
            int color = 0;
            for (int b = 0; b < 4; b++) {
                int shift = isBigEndian ? 24 - b * 8 : b * 8;
                color |= (raw[p * 4 + b] & 0xFF) << shift;
            }
            image.pixels[p] = display.convertDisplayColorToARGBColor(color);
        }
        return handle;
    }

    public static k a(e display, int handle, int format, int address) {
        return buffer(handle);
    }

    public static void a(e display, int handle, int color) {
        Arrays.fill(a(handle).pixels, color);
    }

    public static void a(k target, int x, int y, int argb) {
        target.image.drawPixel(x, y, argb);
    }

    public static boolean d(int handle) {
        return buffer(handle).fullyOpaque;
    }

    public static void e(int handle) {
        buffer(handle).fullyOpaque = true;
    }
}
