package bosStackA.bosStackB;

/**
 * Stand-in for the engine's image-utilities structure: the display backend only hands it on.
 */
public class z {
}
