/*
 * Drives the display backend as a host would. It sets up a 104x48 RGB565 display and its screen
 * buffer, then draws a filled and outlined rectangle. It draws the image file named by the first
 * argument in four orientations and once at half alpha, and saves the screen's ARGB pixels as
 * screen.png, printing each step.
 */
import bosStackA.bosStackB.s;

import com.fenreren.bosStackB.bosStackE.u;
import com.fenreren.bosStackC.DisplayBackend;
import com.fenreren.bosStackE.bosStackA.ResourceCache;
import com.fenreren.microbsp.microui.natives.SGraphicsContextWrapper;
import com.fenreren.microbsp.microui.natives.SImageMetadataWrapper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Plays the engine's part: starts a 16 bits per pixel display, draws rectangles and the image
 * named on the command line, and writes the screen to screen.png.
 */
public class Example {
    static final int WIDTH = 104;
    static final int HEIGHT = 48;

    /** The platform's display: RGB565 display colors, no indexed colors. */
    static class Display extends DisplayBackend {
        Display() {
            // True selects big-endian order, as in the tests' Display, and both layout flags stay
            // off.
            super(true, false, false);
        }

        public int platformGetLCDFormat() {
            return 16;
        }

        public int platformGetLCDWidth() {
            return WIDTH;
        }

        public int platformGetLCDHeight() {
            return HEIGHT;
        }

        public int convertDisplayColorToARGBColor(int color) {
            // Expands RGB565 to opaque ARGB by moving each field to the top of its byte, so the
            // low bits stay zero: white 0xFFFF becomes 0xFFF8FCF8.
            return 0xFF000000 | (color & 0xF800) << 8 | (color & 0x07E0) << 5 | (color & 0x1F) << 3;
        }

        public boolean prepareBlendingOfIndexedColors(AtomicInteger color1, AtomicInteger color2) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        // A new cache frees all four context slots and empties the buffer table.
        ResourceCache cache = new ResourceCache(new char[4], new SImageMetadataWrapper[0]);
        Display display = new Display();
        byte[] screenArray = new byte[16];
        SGraphicsContextWrapper screen = cache.newGraphicsContext(screenArray);
        display.platformStartup();
        display.platformInitialize(screen);
        // platformInitialize stores the LCD format at offset 0, and the following calls replace it
        // with the buffer handle.
        System.out.println("display started, LCD format " + screen.i(0) + " bits per pixel");

        // Width and height go at offsets 4 and 6, big-endian like the metadata's own buffer.
        ByteBuffer.wrap(screenArray).putShort(4, (short) WIDTH).putShort(6, (short) HEIGHT);
        display.platformInitNewOffscreen(screen, new s(new byte[0], 0), WIDTH, HEIGHT);
        display.platformLinkImage(screen, screen.i(0), true);
        System.out.println("screen " + WIDTH + "x" + HEIGHT + " linked to buffer " + screen.i(0));

        display.preDraw(screen);
        // Bounds are inclusive, so this fills 96x16 pixels and the outline runs two pixels outside
        // the fill.
        display.platformFillRect(screen, 4, 4, 99, 19, 0xFF3060C0);
        display.platformDrawRect(screen, 2, 2, 101, 21, 0xFFFFFFFF);
        System.out.println("filled and outlined a rectangle");

        byte[] bytes = Files.readAllBytes(Paths.get(args[0]));
        SImageMetadataWrapper icon = cache.newImageMetadata(new byte[16]);
        // A negative result means the bytes are no image, and the metadata is then left unchanged.
        if (display.platformBackendDecodeImage(new s(bytes, 0), bytes.length, -1, icon) < 0) {
            System.out.println(args[0] + " is not an image");
            System.exit(1);
        }
        int w = icon.j(4);
        int h = icon.j(6);
        System.out.println("decoded " + args[0] + ", " + w + "x" + h);

        int[] transforms = { 0, 2, 3, 4 };
        for (int t = 0; t < transforms.length; t++) {
            // Copies sit 20 pixels apart on row 26. Transform 2 turns a quarter clockwise, so that
            // copy is h wide and w tall; 3 mirrors left to right and 4 turns half way.
            display.platformDrawRegion(icon, 0, 0, w, h, 0, 0, screen, 4 + t * 20, 26, 0, 0, 0, 255, transforms[t]);
            System.out.println("drew it with transform " + transforms[t]);
        }
        display.platformDrawRegion(icon, 0, 0, w, h, 0, 0, screen, 84, 26, 0, 0, 0, 128, 0);
        System.out.println("drew it with a global alpha of 128");

        BufferedImage out = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        // Buffer pixels are row-major with the buffer width as stride, matching the scan size
        // WIDTH.
        out.setRGB(0, 0, WIDTH, HEIGHT, u.a(screen.i(0)).pixels, 0, WIDTH);
        ImageIO.write(out, "png", new File("screen.png"));
        System.out.println("wrote screen.png");
    }
}
