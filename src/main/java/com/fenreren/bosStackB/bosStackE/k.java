package com.fenreren.bosStackB.bosStackE;

import device.Image;

/**
 * A platform buffer: its pixels and whether it is fully opaque.
 */
public class k {
    final Image image;
    boolean fullyOpaque;

    k(Image image) {
        this.image = image;
    }
}
