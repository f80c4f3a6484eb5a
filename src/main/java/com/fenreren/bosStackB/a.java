package com.fenreren.bosStackB;

import java.util.HashMap;
import java.util.Map;

/**
 * The table of platform buffers: handle (1 and up) to k.
 */
public class a {
    public static final Map buffers = new HashMap();
    public static int lastHandle;

    public static void a() {
        buffers.clear();
        lastHandle = 0;
    }
}
