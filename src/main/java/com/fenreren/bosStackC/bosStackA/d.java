/*
 * Reads as RGB565: alpha is forced opaque, red and blue keep five bits and green six, so
 * 0x7F654321 reads 0xFF604020.
 */
package com.fenreren.bosStackC.bosStackA;

import com.fenreren.bosStackB.bosStackE.u;
import com.fenreren.bosStackB.o;
import com.fenreren.bosStackC.e;

/**
 * Reader of format 19 (RGB565).
 */
public class d extends e {

    public d(o image, int offset) {
        super(image, offset);
    }

    public int a(int x, int y) {
        int p = u.b(image.i(0), x + offset, y);
        return 0xFF000000 | p & 0xF8FCF8;
    }
}
