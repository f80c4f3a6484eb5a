/*
 * Tests ResourceCache. Construction frees every context slot and empties the buffer table. A
 * released array is cleared unless a live context or a static wrapper still wraps it, and the test
 * expects it cleared once the garbage collector reclaims its wrapper.
 */
package com.fenreren.bosStackE.bosStackA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenreren.bosStackB.bosStackE.u;
import com.fenreren.bosStackB.n;
import com.fenreren.microbsp.microui.natives.SImageMetadataWrapper;

import org.junit.Test;

public class ResourceCacheTest {

    @Test
    public void startsWithFreeContextsAndNoBuffer() {
        // This buffer is made first, so an empty table afterwards proves the constructor cleared
        // it.
        u.a(1, 1, 2);
        char[] GCs = { 1, 2 };
        new ResourceCache(GCs, new SImageMetadataWrapper[0]);
        assertArrayEquals(new char[2], GCs);
        assertTrue(com.fenreren.bosStackB.a.buffers.isEmpty());
    }

    @Test
    public void wrapsArraysAndReleasesThemOnceUnused() {
        ResourceCache cache = new ResourceCache(new char[1], new SImageMetadataWrapper[0]);
        byte[] array = { 1 };
        n context = cache.newGraphicsContext(array);
        assertSame(array, context.getArray());
        cache.release(array);
        // The array is still wrapped by context, so release leaves it intact, while other, wrapped
        // by nothing, is zeroed.
        assertArrayEquals(new byte[] { 1 }, array);
        byte[] other = { 2 };
        cache.release(other);
        assertArrayEquals(new byte[1], other);
    }

    @Test
    public void keepsTheArraysOfStaticWrappers() {
        SImageMetadataWrapper wrapper = new SImageMetadataWrapper();
        byte[] array = { 1 };
        wrapper.map(array);
        new ResourceCache(new char[1], new SImageMetadataWrapper[] { wrapper }).release(array);
        assertArrayEquals(new byte[] { 1 }, array);
    }

    @Test
    public void releasesTheArrayOfACollectedWrapper() throws Exception {
        ResourceCache cache = new ResourceCache(new char[1], new SImageMetadataWrapper[0]);
        byte[] array = { 1 };
        cache.newImageMetadata(array);
        // Collection cannot be forced, so this retries up to 50 times until the array reads 0.
        // Each round allocates, which is where the cache is expected to notice the collected
        // wrapper.
        for (int tries = 0; tries < 50 && array[0] != 0; tries++) {
            System.gc();
            Thread.sleep(10);
            cache.newGraphicsContext(new byte[1]);
        }
        assertArrayEquals(new byte[1], array);
    }
}
