package device;

/**
 * Stand-in for the device's display memory: ARGB pixels, row after row.
 */
public class Image {
    public final int width;
    public final int height;
    public final int[] pixels;

    public Image(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    /** A pixel outside the image is left out. */
    public void drawPixel(int x, int y, int color) {
        if (x >= 0 && x < width && y >= 0 && y < height) {
            pixels[y * width + x] = color;
        }
    }

    /** The outline of x..x+w and y..y+h, both bounds included. */
    public void drawRectangle(int x, int y, int w, int h, int color) {
        for (int i = 0; i <= w; i++) {
            drawPixel(x + i, y, color);
            drawPixel(x + i, y + h, color);
        }
        for (int j = 0; j <= h; j++) {
            drawPixel(x, y + j, color);
            drawPixel(x + w, y + j, color);
        }
    }

    /** The area x..x+w-1 and y..y+h-1. */
    public void fillRectangle(int x, int y, int w, int h, int color) {
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                drawPixel(x + i, y + j, color);
            }
        }
    }
}
