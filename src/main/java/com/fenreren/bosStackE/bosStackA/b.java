package com.fenreren.bosStackE.bosStackA;

import java.util.Arrays;

/**
 * Where the resource cache frees graphics contexts and hands released arrays.
 */
class b {

    /** Marks every graphics context free. */
    static void a(char[] GCs) {
        Arrays.fill(GCs, (char) 0);
    }

    /** Hands a released array back cleared. */
    static void b(byte[] array) {
        Arrays.fill(array, (byte) 0);
    }
}
