/*
 * Reads as ARGB1555: alpha becomes 0xFF from 0x80 up and 0 below, and each color keeps five bits,
 * so 0x7F654321 reads 0x00604020.
 */
package com.fenreren.bosStackC.bosStackA;

import com.fenreren.bosStackB.bosStackE.u;
import com.fenreren.bosStackB.o;
import com.fenreren.bosStackC.e;

/**
 * Reader of format 21 (ARGB1555).
 */
public class b extends e {

    public b(o image, int offset) {
        super(image, offset);
    }

    public int a(int x, int y) {
        int p = u.b(image.i(0), x + offset, y);
        return (p >>> 24 >= 0x80 ? 0xFF000000 : 0) | p & 0xF8F8F8;
    }
}
