package com.fenreren.bosStackB.bosStackA;

/**
 * Blending of ARGB colors.
 */
public class b {
    /**
     * src drawn over dest, src's alpha scaled by alpha / 255; each component, alpha too, is mixed
     * by that.
     */
    public static int b(int alpha, int src, int dest) {
        int weight = (src >>> 24) * alpha / 255;
        int ret = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int s = (src >>> shift) & 0xFF;
            int d = (dest >>> shift) & 0xFF;
            ret |= ((s * weight + d * (255 - weight)) / 255) << shift;
        }
        return ret;
    }
}
