/*
 * Reads pixels as A8: only the stored alpha remains and the color is cleared, so 0x87654321 reads
 * 0x87000000.
 */
package com.fenreren.bosStackC.bosStackA;

import com.fenreren.bosStackB.bosStackE.u;
import com.fenreren.bosStackB.o;
import com.fenreren.bosStackC.e;

/**
 * Reader of format 22 (A8).
 */
public class a extends e {

    public a(o image, int offset) {
        super(image, offset);
    }

    public int a(int x, int y) {
        int p = u.b(image.i(0), x + offset, y);
        return p & 0xFF000000;
    }
}
