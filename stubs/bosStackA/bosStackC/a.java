package bosStackA.bosStackC;

/**
 * Stand-in for the engine's graphics context: its int fields, field 0 being its color.
 */
public class a {
    private final int[] fields;

    public a(int[] fields) {
        this.fields = fields;
    }

    public int a(int index) {
        return fields[index];
    }

    public void a(int index, int value) {
        fields[index] = value;
    }
}
