package com.fenreren.bosStackB;

import java.nio.ByteBuffer;

/**
 * Image metadata mapped over a byte array: the handle of its platform buffer at 0, width at 4,
 * height at 6 and format at 10.
 */
public class o {
    ByteBuffer buffer;

    public void map(byte[] array) {
        buffer = ByteBuffer.wrap(array);
    }

    public byte[] getArray() {
        return buffer.array();
    }

    public int i(int offset) {
        return buffer.getInt(offset);
    }

    public int j(int offset) {
        return buffer.getShort(offset) & 0xFFFF;
    }

    public int l(int offset) {
        return buffer.get(offset) & 0xFF;
    }

    public void a(int offset, int value) {
        buffer.putInt(offset, value);
    }

    public static int b(o image) {
        return image.i(0);
    }
}
