/*
 * Abstract display backend that carries out the framework's drawing and image calls on native
 * image handles reached through u. Copying pixels takes two steps. First
 * platformImageUtilsPrepareCopy picks a reader for the source format and stores the destination
 * handle and global alpha in fields. Then each platformImageUtilsCopy reads through that reader
 * and writes through platformImageUtilsDraw, which blends with the destination when alpha requires
 * it. Because preDraw and the prepare methods all overwrite imageHandle, the pixel and rectangle
 * draws go to whichever target was set last. Offscreen decoding opens imageToDecode in
 * platformInitNewOffscreen, fills it through platformImageUtilsSet and drops it in
 * platformFinalizeOffscreen; subclasses supply color conversion and indexed-color blending.
 */
package com.fenreren.bosStackC;

import bosStackA.bosStackB.s;
import bosStackA.bosStackB.z;

import com.fenreren.bosStackB.bosStackE.i;
import com.fenreren.bosStackB.bosStackE.j;
import com.fenreren.bosStackB.bosStackE.k;
import com.fenreren.bosStackB.bosStackE.u;
import com.fenreren.bosStackB.n;
import com.fenreren.bosStackB.o;
import com.fenreren.bosStackB.q;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class defining some platform dependent functions.
 */
public abstract class DisplayBackend extends com.fenreren.bosStackB.e {
    /**
     * Reader for the current copy source, chosen by platformImageUtilsPrepareRead from the image's
     * format value and used by platformImageUtilsRead; it is null until the first prepare.
     */
    private e pixelReader;
    /**
     * Native handle of the current drawing target, set by preDraw, platformImageUtilsPrepareDraw
     * and platformImageUtilsPrepareSet; the pixel and rectangle draws write here rather than to
     * their own context argument.
     */
    private int imageHandle;
    /**
     * Global alpha of platformImageUtilsDraw, 0 to 255, as passed to platformImageUtilsPrepareDraw.
     */
    private int globalAlpha;
    /**
     * Write target of platformImageUtilsSet. It is null once
     * platformFinalizeOffscreen has run.
     */
    public k imageToDecode;
    /**
     * Read once in platformStartup and stamped into each image by platformInitialize, so it stays
     * 0 if platformStartup has not run yet.
     */
    private int lcdFormat;

    /**
     * j.a() runs before the three layout flags are stored in inherited fields; EmbIsBigEndian is
     * later passed to the raw image conversion in platformLoadRAWImage.
     */
    public DisplayBackend(boolean isBigEndian, boolean isMemoryXYLayout, boolean isByteXYlayout) {
        j.a();
        EmbIsBigEndian = isBigEndian;
        EmbIsMemoryXYLayout = isMemoryXYLayout;
        EmbIsByteXYLayout = isByteXYlayout;
    }

    public void preDraw(n graphicsContext) {
        // The context's handle in slot 0 becomes the target of the following pixel and rectangle
        // draws.
        imageHandle = graphicsContext.i(0);
    }

    @Override
    public void platformDisposeOffscreen(int platformBuffer) {
        u.c(platformBuffer);
    }

    @Override
    protected int platformGetMemWHInBytes(int OSgcHeight, int OSgcWidth, int OSgcPixelDepth, int OSgcLineStride) {
        // Only the line stride is returned; height, width and pixel depth do not affect the
        // result.
        return OSgcLineStride;
    }

    @Override
    public void platformLinkImage(o image, int platformBuffer, boolean isScreenBuffer) {
        u.a(image, platformBuffer, isScreenBuffer);
    }

    @Override
    public void platformDrawRegion(o src,
                                   int x_src,
                                   int y_src,
                                   int width,
                                   int height,
                                   int sclip_x,
                                   int sclip_y,
                                   n dest,
                                   int x_dest,
                                   int y_dest,
                                   int dclip_x,
                                   int dclip_y,
                                   int srcOffset,
                                   int globalAlpha,
                                   int transform) {
        int xOrigin = 0;
        int yOrigin = 0;
        int dx = 0;
        int dy = 0;
        boolean keepAxes = true;

        // Each transform fixes where the first source pixel lands (xOrigin, yOrigin) and the step
        // per pixel. With keepAxes true, source rows stay destination rows; with false, each
        // source row becomes a destination column, which is why cases 2, 5 and 7 offset x by
        // height and y by width.
        switch (transform) {
        case 0:
        case 8:
            xOrigin = x_dest;
            yOrigin = y_dest;
            dx = 1;
            dy = 1;
            keepAxes = true;
            break;
        case 1:
            xOrigin = x_dest;
            yOrigin = y_dest;
            dx = 1;
            dy = 1;
            keepAxes = false;
            break;
        // Transposed and mirrored: with x_dest 10 and height 3, source rows land in columns 12, 11
        // and 10.
        case 2:
            xOrigin = x_dest + height - 1;
            yOrigin = y_dest;
            dx = -1;
            dy = 1;
            keepAxes = false;
            break;
        // Mirror along x: with x_dest 10 and width 4, each row is written at 13, 12, 11, 10.
        case 3:
            xOrigin = x_dest + width - 1;
            yOrigin = y_dest;
            dx = -1;
            dy = 1;
            keepAxes = true;
            break;
        case 4:
        // Transform 9 shares the origin and steps of 4, but its loop walks the source from the
        // bottom-right corner backward. With x_src 0, width 4 and x_dest 10, transform 4 writes
        // source column 0 at 13, while 9 writes source column 3 at 13. So 9 places pixels as 0
        // does, only in reverse order.
        case 9:
            xOrigin = x_dest + width - 1;
            yOrigin = y_dest + height - 1;
            dx = -1;
            dy = -1;
            keepAxes = true;
            break;
        case 5:
            xOrigin = x_dest + height - 1;
            yOrigin = y_dest + width - 1;
            dx = -1;
            dy = -1;
            keepAxes = false;
            break;
        case 6:
            xOrigin = x_dest;
            yOrigin = y_dest + height - 1;
            dx = 1;
            dy = -1;
            keepAxes = true;
            break;
        case 7:
            xOrigin = x_dest;
            yOrigin = y_dest + width - 1;
            dx = 1;
            dy = -1;
            keepAxes = false;
            break;
        default:
            break;
        }

        // Initialize intermediate ImageUtilsStruct
        z imageUtilsStruct = platformImageUtilsGetStruct();
        platformImageUtilsPrepareCopy(imageUtilsStruct, src, dest, srcOffset, globalAlpha);
        // Inclusive bounds: a width or height of 0 makes xMax or yMax fall below its start, so no
        // pixel is copied.
        int yMax = y_src + height - 1;
        int xMax = x_src + width - 1;
        if (keepAxes) {
            if (transform == 9) {
                for (int iy = yMax; iy >= y_src; iy--) {
                    int ix_dest = xOrigin;
                    for (int ix = xMax; ix >= x_src; ix--) {
                        platformImageUtilsCopy(imageUtilsStruct, ix, iy, ix_dest, yOrigin);
                        ix_dest += dx;
                    }
                    yOrigin += dy;
                }
            } else {
                for (int iy = y_src; iy <= yMax; iy++) {
                    int ix_dest = xOrigin;
                    for (int ix = x_src; ix <= xMax; ix++) {
                        platformImageUtilsCopy(imageUtilsStruct, ix, iy, ix_dest, yOrigin);
                        ix_dest += dx;
                    }
                    yOrigin += dy;
                }
            }
        } else {
            // Each source row becomes a destination column
            for (int iy = y_src; iy <= yMax; iy++) {
                int iy_dest = yOrigin;
                for (int ix = x_src; ix <= xMax; ix++) {
                    platformImageUtilsCopy(imageUtilsStruct, ix, iy, xOrigin, iy_dest);
                    iy_dest += dy;
                }
                xOrigin += dx;
            }
        }
        
    }

    @Override
    public void dispose() {
    }

    /** {@inheritDoc} */
    @Override
    public int argbColorToAvailableColor(int color) {
        return u.a(this, color);
    }

    @Override
    public void platformDrawARGBPixel(o dest, int x, int y, int ARGBColor) {
        // Draws to the handle last set by preDraw or a prepare step, not to dest.
        platformDrawARGBPixel(imageHandle, x, y, ARGBColor);
    }

    public void platformDrawARGBPixel(int dest, int x, int y, int ARGBColor) {
        // The handle is resolved to a drawable, and the ARGB color is converted to the display
        // color before the pixel is written.
        u.a(dest).drawPixel(x, y, u.a(this, ARGBColor));
    }

    @Override
    public void platformDrawLCDPixel(o dest, int x, int y, int lcdColor) {
        // The LCD color is first turned into ARGB by the subclass, then converted back to a
        // display color by the ARGB pixel path.
        platformDrawARGBPixel(dest, x, y, convertDisplayColorToARGBColor(lcdColor));
    }
    
    public abstract int convertDisplayColorToARGBColor(int color);

    /**
     * Receives the two contexts' slot-0 colors, may rewrite them in place, and returns whether
     * blending can go ahead.
     */
    public abstract boolean prepareBlendingOfIndexedColors(AtomicInteger color1, AtomicInteger color2);

    /** {@inheritDoc} */
    @Override
    public boolean platformPrepareBlending(bosStackA.bosStackC.a graphicsContext1, bosStackA.bosStackC.a graphicsContext2) {
        // dummy generic implementation
        // The AtomicIntegers act as in/out parameters. The contexts are updated only when the
        // subclass returns true; on false both stay untouched.
        AtomicInteger color1 = new AtomicInteger(graphicsContext1.a(0));
        AtomicInteger color2 = new AtomicInteger(graphicsContext2.a(0));
        if (!prepareBlendingOfIndexedColors(color1, color2)) {
            return false;
        }
        graphicsContext1.a(0, color1.get());
        graphicsContext2.a(0, color2.get());
        return true;
    }

    @Override
    public void platformDrawRect(n graphicsContext, int x_min, int y_min, int x_max, int y_max, int ARGBColor) {
        // The outline is given x_max - x_min while the fill adds 1. For x_min 2 and x_max 5, the
        // outline gets width 3 and the fill gets width 4, so the fill covers columns 2 through 5.
        u.a(imageHandle).drawRectangle(x_min, y_min, x_max - x_min, y_max - y_min, u.a(this, ARGBColor));
    }

    @Override
    public void platformFillRect(n graphicsContext, int x_min, int y_min, int x_max, int y_max, int ARGBColor) {
        u.a(imageHandle).fillRectangle(x_min, y_min, x_max - x_min + 1, y_max - y_min + 1, u.a(this, ARGBColor));
    }

    /** {@inheritDoc} */
    @Override
    public int getDisplayColor(int ARGBColor) {
        return u.a(this, ARGBColor);
    }

    @Override
    public boolean platformStartup() {
        // Cached here so that platformInitialize does not have to query the LCD again for each
        // image.
        lcdFormat = platformGetLCDFormat();
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void platformInitialize(o image) {
        // Every initialized image receives the same cached format in slot 0.
        image.a(0, lcdFormat);
    }

    /** {@inheritDoc} */
    @Override
    public void platformLoadRAWImage(s hdr, int nbBytes, o graphicsContext) {
        // Copies nbBytes bytes from the header address into a buffer, filling from the last index
        // down. The converted result, which depends on byte order, goes into slot 0; an nbBytes of
        // 0 gives an empty buffer.
        byte[] color_buffer = new byte[nbBytes];
        int addr = hdr.c();
        for (int i = nbBytes; --i >= 0;) {
            color_buffer[i] = hdr.e(addr + i);
        }
        graphicsContext.a(0, u.a(this, color_buffer, EmbIsBigEndian));
    }

    @Override
    public int platformGetImageDataAddress(o img) {
        // Screen platformData is not used
        return 0;
    }

    @Override
    public int platformReadARGBPixel(o img, int x, int y) {
        // Reads through the native handle stored in slot 0 of the image.
        return u.b(img.i(0), x, y);
    }

    /** {@inheritDoc} */
    @Override
    protected int getImageDataAlignment() {
        // An alignment of 1 means image data needs no padding.
        return 1;
    }

    @Override
    public int platformGetGraphicsBufferMemoryHeight() {
        // The graphics buffer is sized to the LCD, in both height and width.
        return platformGetLCDHeight();
    }

    @Override
    public int platformGetGraphicsBufferMemoryWidth() {
        return platformGetLCDWidth();
    }

    @Override
    public void platformInitNewOffscreen(o image, s data_hdr, int w, int h) {
        // w and h are not read; the native image is built from the image's own fields, and its
        // handle goes into slot 0. The write target then covers that handle at the data header's
        // address, for platformImageUtilsSet to fill.
        image.a(0, u.a(image.j(4), image.j(6), image.l(10)));
        imageToDecode = u.a(this, image.i(0), image.l(10), data_hdr.c());
    }

    @Override
    public void platformFinalizeOffscreen() {
        // From here until the next platformInitNewOffscreen, platformImageUtilsSet has no target.
        imageToDecode = null;
    }

    @Override
    public boolean platformIsFullyOpaque(o image) {
        return u.d(image.i(0));
    }

    @Override
    public void platformSetFullyOpaque(o image) {
        u.e(image.i(0));
    }

    @Override
    public void platformConvertImage(o image,
                                     o imageAsIntArray,
                                     int srcX,
                                     int srcY,
                                     int srcW,
                                     int srcH,
                                     int dstX,
                                     int dstY) {
        u.a(this, imageAsIntArray.i(0), 0);
        // The data address passed here is always 0, since platformGetImageDataAddress returns 0.
        k target = u.a(this, imageAsIntArray.i(0), imageAsIntArray.l(10), platformGetImageDataAddress(imageAsIntArray));

        // Each row restarts at dstX.
        for (int srcJ = srcY; srcJ < srcY + srcH; srcJ++) {
            int destI = dstX;
            for (int srcI = srcX; srcI < srcX + srcW; srcI++) {
                int ARGBColor = u.b(image.i(0), srcI, srcJ);
                u.a(target, destI++, dstY, ARGBColor);
            }
            dstY++;
        }
        // The opaque flag is carried to the copy only when the source has it.
        if (platformIsFullyOpaque(image)) {
            platformSetFullyOpaque(imageAsIntArray);
        }
    }

    @Override
    public z platformImageUtilsGetStruct() {
        // Default dummy
        return null;
    }

    @Override
    public void platformImageUtilsPrepareCopy(z destinationImageOut, o image, o imageOut, int srcOffset, int globalAlpha) {
        // Both prepare steps overwrite shared fields (pixelReader, imageHandle, globalAlpha).
        // Preparing another copy before this one finishes redirects it.
        platformImageUtilsPrepareRead(destinationImageOut, image, srcOffset);
        // Read is prepared before draw; both write fields, so the order only fixes which source
        // and target the next copies use.
        platformImageUtilsPrepareDraw(destinationImageOut, imageOut, globalAlpha);
    }

    @Override
    public void platformImageUtilsPrepareDraw(z destinationImage, o imageOut, int globalAlpha) {
        imageHandle = imageOut.i(0);
        // Kept for platformImageUtilsDraw, which uses it in both the opacity test and the blend.
        this.globalAlpha = globalAlpha;
    }

    @Override
    public void platformImageUtilsPrepareSet(z destinationImage, o imageOut) {
        // Only the target changes; globalAlpha keeps the value from the last draw preparation.
        imageHandle = imageOut.i(0);
    }

    @Override
    public void platformImageUtilsPrepareRead(z destinationImage, o image, int srcOffset) {
        // Select a pixel reader from the image format flag
        switch (image.l(10)) {
        case 19:
            pixelReader = new com.fenreren.bosStackC.bosStackA.d(image, srcOffset);
            break;
        case 20:
            pixelReader = new com.fenreren.bosStackC.bosStackA.c(image, srcOffset);
            break;
        case 21:
            pixelReader = new com.fenreren.bosStackC.bosStackA.b(image, srcOffset);
            break;
        case 22:
            pixelReader = new com.fenreren.bosStackC.bosStackA.a(image, srcOffset);
            break;
        default:
            // Generic
            pixelReader = new f(this, image, srcOffset);
            break;
        }

    }

    @Override
    public void platformImageUtilsCopy(z destinationImage, int xi, int yi, int xo, int yo) {
        // Default implementation using set and read
        int ARGBColor = platformImageUtilsRead(destinationImage, xi, yi);
        platformImageUtilsDraw(destinationImage, ARGBColor, xo, yo);
    }

    @Override
    public void platformImageUtilsDraw(z destinationImage, int ARGBColor, int xo, int yo) {
        // The source alpha is taken as an int but tested as a byte, as is globalAlpha.
        int alpha = q.h(ARGBColor);
        // if image is fully Transparent, then do nothing
        if (!q.b((byte) alpha)) {
            // a fully opaque pixel drawn with full global alpha is written as it is
            if (!q.a((byte) alpha) || !q.a((byte) globalAlpha)) {
                // Blending needs the current destination pixel, so it is read before the write.
                // globalAlpha scales the source's alpha.
                int destColor = u.b(imageHandle, xo, yo);
                // The destination color is replaced by a blend of source and destination weighted
                // by globalAlpha.
                ARGBColor = com.fenreren.bosStackB.bosStackA.b.b(globalAlpha, ARGBColor, destColor);
            }
            platformDrawARGBPixel(imageHandle, xo, yo, ARGBColor);
        }
    }

    @Override
    public void platformImageUtilsSet(z destinationImage, int ARGBColor, int xo, int yo) {
        // Valid only between platformInitNewOffscreen and platformFinalizeOffscreen; outside that
        // window imageToDecode is null.
        u.a(imageToDecode, xo, yo, ARGBColor);
    }

    /**
     * Returns the color corresponding to a pixel in the image of a
     * given graphicsContext.
     * 
     * @param destinationImage
     *            intermediate platform compatible structure
     * @param xi
     *            pixel index on x-axis
     * @param yi
     *            pixel index on y-axis
     * @return the pixel color.
     */
    @Override
    public int platformImageUtilsRead(z destinationImage, int xi, int yi) {
        // If no read has been prepared, pixelReader is null and this call throws
        // NullPointerException.
        return pixelReader.a(xi, yi);
    }

    @Override
    public void platformError(int iRes) {
        // Do nothing
    }

    @Override
    public int platformBackendDecodeImage(s decoder_data, int nbBytes, int RawFormat, o image) {
        // If no algorithm is defined, set it to 2
        if (RawFormat == -1) {
            RawFormat = 2;
        }
        // A decoder result of null is reported as -1, before any offscreen image is opened.
        i decodedImage = j.a(decoder_data, nbBytes);
        if (decodedImage == null) {
            return -1;
        }
        // The offscreen image takes the decoded image's two dimensions; a negative result is
        // returned unchanged, and nothing is filled.
        int iRes = openOffScreenAlgorithm(decodedImage.a(), decodedImage.b(), RawFormat, image, false);
        if (iRes < 0) {
            return iRes;
        }
        // Only after the offscreen image is open are the decoded pixels moved into it.
        j.a(decodedImage, o.b(image));
        return 0;
    }

    @Override
    public int platformGetMemWH(o param) {
        // Always 0 here, whatever image is passed.
        return 0;
    }
}
