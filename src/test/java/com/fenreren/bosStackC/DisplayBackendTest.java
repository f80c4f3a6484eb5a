/*
 * Tests DisplayBackend through a 2x2 test display whose color depth and byte order vary per test.
 * It covers the LCD format stamped at startup, screen opacity and color cutting at 16 bpp. It also
 * covers inclusive rectangles, region copies in each transform and with global alpha, per-format
 * reads, RAW loading, conversion, decoding from memory and offscreen sizing.
 */
package com.fenreren.bosStackC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bosStackA.bosStackB.s;

import com.fenreren.bosStackB.n;
import com.fenreren.bosStackB.o;
import com.fenreren.bosStackE.bosStackA.ResourceCache;
import com.fenreren.microbsp.microui.natives.SImageMetadataWrapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

public class DisplayBackendTest {

    /** A platform's display: an LCD of 2x2 pixels, display colors made opaque as ARGB. */
    static class Display extends DisplayBackend {
        final int bpp;
        boolean indexed;

        Display(boolean isBigEndian, int bpp) {
            super(isBigEndian, false, false);
            this.bpp = bpp;
        }

        public int platformGetLCDFormat() {
            return bpp;
        }

        public int platformGetLCDWidth() {
            return 2;
        }

        public int platformGetLCDHeight() {
            return 2;
        }

        public int convertDisplayColorToARGBColor(int color) {
            // The display color is kept as is and only alpha is forced, so RAW pixels read back
            // show their byte order directly.
            return 0xFF000000 | color;
        }

        public boolean prepareBlendingOfIndexedColors(AtomicInteger color1, AtomicInteger color2) {
            // The copy reaches gc1 only when this returns true: preparesBlendingOfIndexedColors
            // expects gc1 to keep 1 while indexed is false.
            color1.set(color2.get());
            return indexed;
        }

        int open(int width, int height, o image) {
            // Exposes the protected openOffScreenAlgorithm, with format 2 and a request to mark
            // the result fully opaque.
            return openOffScreenAlgorithm(width, height, 2, image, true);
        }
    }

    private ResourceCache cache;
    private Display display;

    @Before
    public void start() {
        // A fresh cache per test empties the buffer table left by the previous test.
        cache = new ResourceCache(new char[2], new SImageMetadataWrapper[0]);
        display = new Display(true, 32);
        display.platformStartup();
    }

    /**
     * Puts width at 4, height at 6 and format at 10, the offsets openOffScreenAlgorithm writes;
     * offset 0 is left for the buffer handle.
     */
    private static byte[] metadata(int width, int height, int format) {
        byte[] array = new byte[16];
        ByteBuffer.wrap(array).putShort(4, (short) width).putShort(6, (short) height).put(10, (byte) format);
        return array;
    }

    /** An offscreen of the given format, linked as the engine links it, the target of drawing. */
    private n image(int width, int height, int format, boolean isScreen) {
        n image = cache.newGraphicsContext(metadata(width, height, format));
        display.platformInitNewOffscreen(image, new s(new byte[0], 0), width, height);
        display.platformLinkImage(image, image.i(0), isScreen);
        display.preDraw(image);
        return image;
    }

    private int[] pixels(o image) {
        int[] ret = new int[image.j(4) * image.j(6)];
        for (int p = 0; p < ret.length; p++) {
            ret[p] = display.platformReadARGBPixel(image, p % image.j(4), p / image.j(4));
        }
        return ret;
    }

    @Test
    public void startStampsTheLCDFormat() {
        assertTrue(display.platformStartup());
        o image = cache.newImageMetadata(new byte[16]);
        display.platformInitialize(image);
        assertEquals(32, image.i(0));
    }

    @Test
    public void linksScreensAsOpaqueAndDisposesOffscreens() {
        assertTrue(display.platformIsFullyOpaque(image(1, 1, 2, true)));
        n offscreen = image(1, 1, 2, false);
        assertFalse(display.platformIsFullyOpaque(offscreen));
        display.platformDisposeOffscreen(offscreen.i(0));
        assertFalse(com.fenreren.bosStackB.a.buffers.containsKey(offscreen.i(0)));
    }

    @Test
    public void drawsPixelsInTheColorsTheLCDShows() {
        Display lcd16 = new Display(true, 16);
        // Assigned to the field so image and pixels also use the 16 bpp display.
        display = lcd16;
        n screen = image(2, 1, 2, true);
        // At 16 bpp each component keeps its top 16 / 3 = 5 bits and alpha becomes opaque, so
        // 0x12345678 gives 0xFF305078.
        lcd16.platformDrawARGBPixel(screen, 0, 0, 0x12345678);
        // An LCD color is first converted to ARGB, 0xFF00FF07, and then cut the same way, giving
        // 0xFF00F800.
        lcd16.platformDrawLCDPixel(screen, 1, 0, 0x0000FF07);
        assertArrayEquals(new int[] { 0xFF305078, 0xFF00F800 }, pixels(screen));
        assertEquals(0xFF305078, lcd16.argbColorToAvailableColor(0x12345678));
        assertEquals(0xFF305078, lcd16.getDisplayColor(0x12345678));
    }

    @Test
    public void drawsAndFillsRectanglesBoundsIncluded() {
        n screen = image(4, 4, 2, true);
        // The outline covers rows and columns 0 and 3, and the fill covers the inner 2x2 block,
        // with both bounds included.
        display.platformDrawRect(screen, 0, 0, 3, 3, 0xFF000001);
        display.platformFillRect(screen, 1, 1, 2, 2, 0xFF000002);
        assertArrayEquals(new int[] {
                0xFF000001, 0xFF000001, 0xFF000001, 0xFF000001,
                0xFF000001, 0xFF000002, 0xFF000002, 0xFF000001,
                0xFF000001, 0xFF000002, 0xFF000002, 0xFF000001,
                0xFF000001, 0xFF000001, 0xFF000001, 0xFF000001 }, pixels(screen));
    }

    /** A 3x2 source with the blues 1 to 6, copied to the corner of a 3x3 screen. */
    private int[] copy(int transform, int globalAlpha) {
        // The result is masked to its blue byte below, so only the blue values 1 to 6 are
        // compared.
        n src = image(3, 2, 2, true);
        for (int p = 0; p < 6; p++) {
            display.platformDrawARGBPixel(src, p % 3, p / 3, p + 1);
        }
        // A 3x3 destination fits the copy both upright (3x2) and turned (2x3); pixels the copy
        // does not reach read 0.
        n dest = image(3, 3, 2, true);
        display.platformDrawRegion(src, 0, 0, 3, 2, 0, 0, dest, 0, 0, 0, 0, 0, globalAlpha, transform);
        int[] ret = pixels(dest);
        for (int p = 0; p < ret.length; p++) {
            ret[p] &= 0xFF;
        }
        return ret;
    }

    @Test
    public void copiesARegion() {
        assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 0, 0, 0 }, copy(0, 255));
    }

    @Test
    public void copiesWithEachTransform() {
        // The index is the transform: 1 transposes and 2 turns a quarter clockwise. 3 mirrors left
        // to right, 4 turns half way, 5 transposes across the other diagonal and 6 mirrors top to
        // bottom. 7 turns a quarter counterclockwise, and 8 and 9 copy upright.
        int[][] expected = {
                null, // transform 0: copiesARegion
                { 1, 4, 0, 2, 5, 0, 3, 6, 0 },
                { 4, 1, 0, 5, 2, 0, 6, 3, 0 },
                { 3, 2, 1, 6, 5, 4, 0, 0, 0 },
                { 6, 5, 4, 3, 2, 1, 0, 0, 0 },
                { 6, 3, 0, 5, 2, 0, 4, 1, 0 },
                { 4, 5, 6, 1, 2, 3, 0, 0, 0 },
                { 3, 6, 0, 2, 5, 0, 1, 4, 0 },
                { 1, 2, 3, 4, 5, 6, 0, 0, 0 },
                { 1, 2, 3, 4, 5, 6, 0, 0, 0 } };
        for (int transform = 1; transform < expected.length; transform++) {
            assertArrayEquals("transform " + transform, expected[transform], copy(transform, 255));
        }
    }

    @Test
    public void blendsWithTheGlobalAlphaAndLeavesOutTransparentPixels() {
        n src = image(3, 1, 2, false);
        // These sets come before dest exists and, as the expected result shows, land in src; pixel
        // 2 stays transparent.
        display.platformImageUtilsSet(null, 0xFF0000FF, 0, 0);
        display.platformImageUtilsSet(null, 0x800000FF, 1, 0);
        n dest = image(3, 1, 2, true);
        display.platformFillRect(dest, 0, 0, 2, 0, 0xFFFF0000);
        // The weight is source alpha × 128 / 255 and dest stays opaque. Alpha 255 gives 128, so
        // blue is 0x80 and red 255 × 127 / 255 = 0x7F. Alpha 0x80 gives 64, so blue is 0x40 and
        // red 0xBF.
        display.platformDrawRegion(src, 0, 0, 3, 1, 0, 0, dest, 0, 0, 0, 0, 0, 128, 0);
        assertArrayEquals(new int[] { 0xFF7F0080, 0xFFBF0040, 0xFFFF0000 }, pixels(dest));
    }

    @Test
    public void readsEachFormatAsItKeepsPixels() {
        // Formats 19 to 22 have dedicated readers, and format 2 keeps the stored ARGB unchanged.
        int[] formats = { 19, 20, 21, 22, 2 };
        int[][] expected = {
                { 0xFF604020, 0xFF604020 },
                { 0x80604020, 0x70604020 },
                { 0xFF604020, 0x00604020 },
                { 0x87000000, 0x7F000000 },
                { 0x87654321, 0x7F654321 } };
        for (int f = 0; f < formats.length; f++) {
            n image = image(3, 1, formats[f], false);
            display.platformImageUtilsSet(null, 0x87654321, 1, 0);
            display.platformImageUtilsSet(null, 0x7F654321, 2, 0);
            // With a source offset of 1, reading x 0 returns pixel 1 (0x87654321) and x 1 returns
            // pixel 2 (0x7F654321).
            display.platformImageUtilsPrepareRead(null, image, 1);
            assertEquals(expected[f][0], display.platformImageUtilsRead(null, 0, 0));
            assertEquals(expected[f][1], display.platformImageUtilsRead(null, 1, 0));
        }
    }

    @Test
    public void preparesBlendingOfIndexedColors() {
        bosStackA.bosStackC.a gc1 = new bosStackA.bosStackC.a(new int[] { 1 });
        bosStackA.bosStackC.a gc2 = new bosStackA.bosStackC.a(new int[] { 2 });
        assertFalse(display.platformPrepareBlending(gc1, gc2));
        assertEquals(1, gc1.a(0));
        display.indexed = true;
        assertTrue(display.platformPrepareBlending(gc1, gc2));
        assertEquals(2, gc1.a(0));
    }

    private int[] loadRAW(Display display) {
        // The two leading 9s are skipped by starting the address at 2, and the 12 bytes after them
        // are three 4-byte pixels.
        byte[] memory = { 9, 9, 0, 0x11, 0x22, 0x33, 0, 0x44, 0x55, 0x66, 0, 0x77, 0x11, 0x22 };
        o image = cache.newImageMetadata(metadata(2, 2, 2));
        // The buffer memory width is 2, so the three pixels fill row 0 and (0,1), and (1,1) stays
        // 0.
        display.platformLoadRAWImage(new s(memory, 2), 12, image);
        return new int[] { display.platformReadARGBPixel(image, 0, 0), display.platformReadARGBPixel(image, 1, 0),
                display.platformReadARGBPixel(image, 0, 1), display.platformReadARGBPixel(image, 1, 1) };
    }

    @Test
    public void loadsARAWImage() {
        // Big-endian: bytes 00 11 22 33 form 0x00112233, made opaque as 0xFF112233.
        assertArrayEquals(new int[] { 0xFF112233, 0xFF445566, 0xFF771122, 0 }, loadRAW(display));
    }

    @Test
    public void loadsARAWImageInLittleEndianOrder() {
        // Little-endian: the same bytes form 0x33221100, and forcing alpha gives 0xFF221100.
        assertArrayEquals(new int[] { 0xFF221100, 0xFF554400, 0xFF117700, 0 }, loadRAW(new Display(false, 32)));
    }

    @Test
    public void fillsAndConvertsIntoAnOffscreen() {
        n target = image(2, 2, 2, false);
        display.platformImageUtilsPrepareSet(null, target);
        display.platformImageUtilsSet(null, 0x12345678, 0, 1);
        assertEquals(0x12345678, display.platformReadARGBPixel(target, 0, 1));
        n src = image(2, 2, 2, true);
        display.platformDrawARGBPixel(src, 1, 1, 0xFF000005);
        display.platformFinalizeOffscreen();
        assertNull(display.imageToDecode);
        // Converting after another offscreen was initialized and finalized still writes into target.
        display.platformConvertImage(src, target, 1, 1, 1, 1, 1, 0);
        // Only the pixel copied from src (1,1) to target (1,0) remains, since the value set at
        // (0,1) reads 0 after conversion.
        assertArrayEquals(new int[] { 0, 0xFF000005, 0, 0 }, pixels(target));
        assertTrue(display.platformIsFullyOpaque(target));
    }

    private static byte[] png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Three junk bytes ahead of the PNG make decoding start at a nonzero address.
        out.write(new byte[] { 7, 7, 7 });
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    public void decodesAnImageFromMemory() throws Exception {
        BufferedImage png = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        png.setRGB(0, 0, 0x80FF0000);
        png.setRGB(1, 0, 0xFF00FF00);
        byte[] bytes = png(png);
        o image = cache.newImageMetadata(new byte[16]);
        assertEquals(0, display.platformBackendDecodeImage(new s(bytes, 3), bytes.length - 3, -1, image));
        assertEquals(2, image.j(4));
        assertEquals(1, image.j(6));
        assertEquals(2, image.l(10));
        assertArrayEquals(new int[] { 0x80FF0000, 0xFF00FF00 }, pixels(image));
    }

    @Test
    public void failsToDecodeWhatIsNoImage() {
        byte[] array = new byte[16];
        o image = cache.newImageMetadata(array);
        assertEquals(-1, display.platformBackendDecodeImage(new s(new byte[] { 1, 2, 3 }, 0), 3, -1, image));
        assertArrayEquals(new byte[16], array);
    }

    @Test
    public void sizesOffscreensFromTheMemoryGeometry() {
        // A 3-wide, 2-high, 32 bpp image with a 12-byte stride reports 12 bytes.
        assertEquals(12, display.platformGetMemWHInBytes(2, 3, 32, 12));
        assertEquals(1, display.getImageDataAlignment());
        assertEquals(2, display.platformGetGraphicsBufferMemoryWidth());
        assertEquals(2, display.platformGetGraphicsBufferMemoryHeight());
        o image = cache.newImageMetadata(new byte[16]);
        // A zero width is refused with -1; 3x2 is then written into the metadata and marked fully
        // opaque, as open requests.
        assertEquals(-1, display.open(0, 2, image));
        assertEquals(0, display.open(3, 2, image));
        assertEquals(3, image.j(4));
        assertEquals(2, image.j(6));
        assertTrue(display.platformIsFullyOpaque(image));
    }
}
