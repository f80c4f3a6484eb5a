package com.fenreren.bosStackC;

import com.fenreren.bosStackB.o;

/**
 * The generic reader: any format without a dedicated reader, read through the display.
 */
class f extends e {
    private final DisplayBackend display;

    f(DisplayBackend display, o image, int offset) {
        super(image, offset);
        this.display = display;
    }

    public int a(int x, int y) {
        return display.platformReadARGBPixel(image, x + offset, y);
    }
}
