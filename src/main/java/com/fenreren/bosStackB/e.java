/*
 * Declares what a platform display backend must supply: LCD geometry and color format, offscreen
 * buffers, pixel and rectangle drawing, region copies, image decoding and per-pixel image
 * utilities. All of these work on image metadata whose int at offset 0 is the buffer handle. The
 * concrete openOffScreenAlgorithm chains four hooks. It sizes a buffer with getImageDataAlignment
 * and platformGetMemWHInBytes, passes a zeroed array of that size to platformInitNewOffscreen, and
 * on request calls platformSetFullyOpaque.
 */
package com.fenreren.bosStackB;

import bosStackA.bosStackB.s;
import bosStackA.bosStackB.z;

/**
 * The abstract display: what a platform's display backend implements, and the algorithms built on
 * it.
 */
public abstract class e {
    public boolean EmbIsBigEndian;
    public boolean EmbIsMemoryXYLayout;
    public boolean EmbIsByteXYLayout;

    /** The LCD's bits per pixel. */
    public abstract int platformGetLCDFormat();

    public abstract int platformGetLCDWidth();

    public abstract int platformGetLCDHeight();

    public abstract int convertDisplayColorToARGBColor(int color);

    public abstract void platformDisposeOffscreen(int platformBuffer);

    /**
     * Height comes before width, and openOffScreenAlgorithm passes them in that order.
     */
    protected abstract int platformGetMemWHInBytes(int OSgcHeight, int OSgcWidth, int OSgcPixelDepth, int OSgcLineStride);

    public abstract void platformLinkImage(o image, int platformBuffer, boolean isScreenBuffer);

    /**
     * globalAlpha runs from 0 to 255, and 255 adds no transparency; transform 0 copies the region
     * upright.
     */
    public abstract void platformDrawRegion(o src, int x_src, int y_src, int width, int height, int sclip_x, int sclip_y,
            n dest, int x_dest, int y_dest, int dclip_x, int dclip_y, int srcOffset, int globalAlpha, int transform);

    public abstract void dispose();

    public abstract int argbColorToAvailableColor(int color);

    public abstract void platformDrawARGBPixel(o dest, int x, int y, int ARGBColor);

    public abstract void platformDrawLCDPixel(o dest, int x, int y, int lcdColor);

    public abstract boolean platformPrepareBlending(bosStackA.bosStackC.a graphicsContext1, bosStackA.bosStackC.a graphicsContext2);

    /**
     * x_max and y_max are inclusive, so (0,0)-(3,3) outlines a whole 4x4 image.
     */
    public abstract void platformDrawRect(n graphicsContext, int x_min, int y_min, int x_max, int y_max, int ARGBColor);

    public abstract void platformFillRect(n graphicsContext, int x_min, int y_min, int x_max, int y_max, int ARGBColor);

    public abstract int getDisplayColor(int ARGBColor);

    public abstract boolean platformStartup();

    public abstract void platformInitialize(o image);

    public abstract void platformLoadRAWImage(s hdr, int nbBytes, o graphicsContext);

    public abstract int platformGetImageDataAddress(o img);

    public abstract int platformReadARGBPixel(o img, int x, int y);

    protected abstract int getImageDataAlignment();

    public abstract int platformGetGraphicsBufferMemoryHeight();

    public abstract int platformGetGraphicsBufferMemoryWidth();

    public abstract void platformInitNewOffscreen(o image, s data_hdr, int w, int h);

    public abstract void platformFinalizeOffscreen();

    public abstract boolean platformIsFullyOpaque(o image);

    public abstract void platformSetFullyOpaque(o image);

    public abstract void platformConvertImage(o image, o imageAsIntArray, int srcX, int srcY, int srcW, int srcH, int dstX, int dstY);

    public abstract z platformImageUtilsGetStruct();

    public abstract void platformImageUtilsPrepareCopy(z destinationImageOut, o image, o imageOut, int srcOffset, int globalAlpha);

    public abstract void platformImageUtilsPrepareDraw(z destinationImage, o imageOut, int globalAlpha);

    public abstract void platformImageUtilsPrepareSet(z destinationImage, o imageOut);

    public abstract void platformImageUtilsPrepareRead(z destinationImage, o image, int srcOffset);

    public abstract void platformImageUtilsCopy(z destinationImage, int xi, int yi, int xo, int yo);

    public abstract void platformImageUtilsDraw(z destinationImage, int ARGBColor, int xo, int yo);

    public abstract void platformImageUtilsSet(z destinationImage, int ARGBColor, int xo, int yo);

    public abstract int platformImageUtilsRead(z destinationImage, int xi, int yi);

    public abstract void platformError(int iRes);

    /**
     * Returns 0 after writing size, format and pixels into image, or -1 when the bytes are no
     * image.
     */
    public abstract int platformBackendDecodeImage(s decoder_data, int nbBytes, int RawFormat, o image);

    public abstract int platformGetMemWH(o param);

    /**
     * Writes width, height and format into image, and opens an offscreen of that size for it.
     *
     * @return 0, or -1 when width or height is below 1.
     */
    protected int openOffScreenAlgorithm(int width, int height, int format, o image, boolean fullyOpaque) {
        // The check comes before anything is written, so a rejected size leaves the metadata as it
        // was.
        if (width < 1 || height < 1) {
            return -1;
        }
        image.buffer.putShort(4, (short) width);
        image.buffer.putShort(6, (short) height);
        image.buffer.put(10, (byte) format);
        int alignment = getImageDataAlignment();
        // The size is for 32-bit pixels at 4 bytes each whatever the format, since buffers hold
        // ARGB.
        int size = platformGetMemWHInBytes(height, width, 32, width * 4);
        // Rounds up to a multiple of the alignment: 13 bytes with alignment 4 gives (13 + 3) / 4 *
        // 4 = 16. An alignment of 0 would divide by zero.
        size = (size + alignment - 1) / alignment * alignment;
        platformInitNewOffscreen(image, new s(new byte[size], 0), width, height);
        if (fullyOpaque) {
            platformSetFullyOpaque(image);
        }
        return 0;
    }
}
