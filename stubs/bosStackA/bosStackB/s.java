package bosStackA.bosStackB;

/**
 * Stand-in for the engine's memory header: an address in the engine's memory, and its bytes.
 */
public class s {
    private final byte[] memory;
    private final int address;

    public s(byte[] memory, int address) {
        this.memory = memory;
        this.address = address;
    }

    public int c() {
        return address;
    }

    public byte e(int address) {
        return memory[address];
    }
}
