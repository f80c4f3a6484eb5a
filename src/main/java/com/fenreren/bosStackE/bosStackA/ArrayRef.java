/*
 * Weak reference to a metadata wrapper that keeps its byte array strongly reachable for release
 * after the wrapper is collected.
 */
package com.fenreren.bosStackE.bosStackA;

import com.fenreren.microbsp.microui.natives.SImageMetadataWrapper;

import java.lang.ref.WeakReference;

class ArrayRef extends WeakReference {
    final byte[] array;

    public ArrayRef(SImageMetadataWrapper wrapper) {
        super(wrapper);
        array = wrapper.getArray();
    }
}
