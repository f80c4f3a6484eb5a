/*
 * Reads as ARGB4444: each of the four components keeps its top four bits, so 0x87654321 reads
 * 0x80604020.
 */
package com.fenreren.bosStackC.bosStackA;

import com.fenreren.bosStackB.bosStackE.u;
import com.fenreren.bosStackB.o;
import com.fenreren.bosStackC.e;

/**
 * Reader of format 20 (ARGB4444).
 */
public class c extends e {

    public c(o image, int offset) {
        super(image, offset);
    }

    public int a(int x, int y) {
        int p = u.b(image.i(0), x + offset, y);
        return p & 0xF0F0F0F0;
    }
}
