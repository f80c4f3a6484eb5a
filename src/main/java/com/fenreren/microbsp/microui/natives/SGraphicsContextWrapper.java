package com.fenreren.microbsp.microui.natives;

import com.fenreren.bosStackB.n;

/**
 * The natives' wrapper of a graphics context's array.
 */
public class SGraphicsContextWrapper extends n {
}
