/*
 * Extracts an ARGB color's alpha and tests an alpha byte for fully opaque or fully transparent.
 */
package com.fenreren.bosStackB;

/**
 * Alpha of ARGB colors.
 */
public class q {
    public static int h(int argb) {
        return argb >>> 24;
    }

    public static boolean a(byte alpha) {
        return alpha == (byte) 0xFF;
    }

    public static boolean b(byte alpha) {
        return alpha == 0;
    }
}
