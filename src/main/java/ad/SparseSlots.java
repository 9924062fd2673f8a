/*
 * Holds ten int slots and a bitmask recording which indices were written; writes to an index
 * outside 0 to 9 are ignored.
 */
package ad;

public final class SparseSlots {
    public final int[] values = new int[10];
    public int presenceMask;

    public final void put(int index, int value) {
        if (index >= 0) {
            int[] array = this.values;
            if (index < array.length) {
                this.presenceMask |= 1 << index;
                array[index] = value;
            }
        }
    }

    public final int getSeventhOrDefault() {
        // Bit 7 (value 128) marks slot 7 as written; if it was never written, 65535 is returned.
        return (this.presenceMask & 128) != 0 ? this.values[7] : 65535;
    }
}
