/*
 * Tracks the byte arrays mapped into graphics-context and image-metadata wrappers, and frees each
 * array through b.b once its wrapper has been garbage collected. Each creation first sweeps
 * references whose wrapper is gone, so arrays are freed lazily on the next allocation. The public
 * methods synchronize on the cache, which guards the shared reference list.
 */
package com.fenreren.bosStackE.bosStackA;

import com.fenreren.microbsp.microui.natives.SGraphicsContextWrapper;
import com.fenreren.microbsp.microui.natives.SImageMetadataWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceCache {

    private final List weakRefs;
    /**
     * Wrappers whose arrays are never freed by release.
     */
    private final SImageMetadataWrapper[] metadataWrappers;

    public ResourceCache(char[] GCs, SImageMetadataWrapper[] wrappers) {
        metadataWrappers = wrappers;
        weakRefs = new ArrayList();
        b.a(GCs);
        com.fenreren.bosStackB.a.a();
    }

    public synchronized SGraphicsContextWrapper newGraphicsContext(byte[] array) {
        removeCleared();
        SGraphicsContextWrapper ret = new SGraphicsContextWrapper();
        ret.map(array);
        weakRefs.add(new ArrayRef(ret));
        return ret;
    }

    public synchronized SImageMetadataWrapper newImageMetadata(byte[] array) {
        removeCleared();
        SImageMetadataWrapper ret = new SImageMetadataWrapper();
        ret.map(array);
        weakRefs.add(new ArrayRef(ret));
        return ret;
    }

    private void removeCleared() {
        for (Iterator it = weakRefs.iterator(); it.hasNext();) {
            ArrayRef ref = (ArrayRef) it.next();
            // The reference leaves the list before release runs, so release does not find it and
            // treat the array as still in use.
            if (ref.get() == null) {
                it.remove();
                release(ref.array);
            }
        }
    }

    /**
     * An array is freed only if no static wrapper maps it and no tracked reference holds it. When
     * two wrappers share one array, it is freed only after both references have been swept.
     */
    public synchronized void release(byte[] array) {
        assert array != null;
        for (int i = 0; i < metadataWrappers.length; i++) {
            if (metadataWrappers[i].getArray() == array) {
                return; // part of a static resourcesCache buffer
            }
        }
        for (Iterator it = weakRefs.iterator(); it.hasNext();) {
            ArrayRef ref = (ArrayRef) it.next();
            if (ref.array == array) {
                return; // the buffer is still in use
            }
        }
        b.b(array);
    }
}
