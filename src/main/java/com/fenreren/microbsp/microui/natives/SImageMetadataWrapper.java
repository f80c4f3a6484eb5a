package com.fenreren.microbsp.microui.natives;

import com.fenreren.bosStackB.o;

/**
 * The natives' wrapper of an image's metadata array.
 */
public class SImageMetadataWrapper extends o {
}
