/*
 * Holds a decoded AWT image, whose pixels j copies into a platform buffer, and reports its width
 * and height.
 */
package com.fenreren.bosStackB.bosStackE;

import java.awt.image.BufferedImage;

/**
 * A decoded image.
 */
public class i {
    final BufferedImage image;

    i(BufferedImage image) {
        this.image = image;
    }

    public int a() {
        return image.getWidth();
    }

    public int b() {
        return image.getHeight();
    }
}
