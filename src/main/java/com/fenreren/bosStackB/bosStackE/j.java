package com.fenreren.bosStackB.bosStackE;

import bosStackA.bosStackB.s;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import device.Image;

/**
 * Decoding of encoded images (PNG, BMP, GIF, JPEG) held in the engine's memory.
 */
public class j {

    public static void a() {
        ImageIO.setUseCache(false);
    }

    /** Decodes the nbBytes at data's address; null when they are no image. */
    public static i a(s data, int nbBytes) {
        byte[] bytes = new byte[nbBytes];
        int address = data.c();
        for (int b = 0; b < nbBytes; b++) {
            bytes[b] = data.e(address + b);
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            return image == null ? null : new i(image);
        } catch (IOException e) {
            return null;
        }
    }

    public static void a(i decoded, int handle) {
        Image target = u.a(handle);
        decoded.image.getRGB(0, 0, decoded.a(), decoded.b(), target.pixels, 0, target.width);
    }
}
