package com.fenreren.bosStackC;

import com.fenreren.bosStackB.o;

/**
 * Reads the ARGB pixels of an image, x shifted by an offset.
 */
public abstract class e {
    protected final o image;
    protected final int offset;

    protected e(o image, int offset) {
        this.image = image;
        this.offset = offset;
    }

    /** The ARGB of pixel (x + offset, y). */
    public abstract int a(int x, int y);
}
