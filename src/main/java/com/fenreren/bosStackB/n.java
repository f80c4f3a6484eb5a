package com.fenreren.bosStackB;

import com.fenreren.microbsp.microui.natives.SImageMetadataWrapper;

/**
 * A graphics context: the metadata of the image it draws into.
 */
public class n extends SImageMetadataWrapper {
}
