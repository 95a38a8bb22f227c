/*
 * Stores distinct non-null elements in an array with open addressing. add and remove scramble
 * hashCode through hash, mask the result to a home slot, and probe forward one slot at a time,
 * wrapping at the end. Removal back-shifts later entries instead of leaving markers, so a probe
 * can stop at the first null. An add that brings size to threshold doubles the table. Mask,
 * threshold and table must change together because every lookup derives its slot from mask.
 */
package unnamed;

public final class OpenHashSet<T> {
    /**
     * Backing array, where null marks a free slot; mask is its length minus one.
     */
    public T[] table;
    public static final int HASH_MULTIPLIER = -1640531527;
    public int size;
    public int threshold;
    public final float loadFactor;
    public int mask;

    public boolean add(T value) {
        T[] entries = this.table;
        int currentMask = this.mask;
        // Calling hashCode makes a null value throw NullPointerException, so null is never stored
        // and can safely mean an empty slot.
        int hashed = hash(value.hashCode());
        int index = hashed & currentMask;
        T entry = entries[index];
        if (entry != null) {
            if (entry.equals(value)) {
                return false;
            }

            // linear probing until a free slot or an equal element is found
            while(true) {
                // Addition binds tighter than &, so this steps to the next slot and wraps from the
                // last slot back to 0.
                index = index + 1 & currentMask;
                entry = entries[index];
                if (entry == null) {
                    break;
                }

                if (entry.equals(value)) {
                    return false;
                }
            }
        }

        entries[index] = value;
        ++this.size;
        // With 16 slots and load factor 0.75 the threshold is 12, so the 12th add resizes to 32
        // slots with threshold 24, keeping free slots so probes always end.
        if (this.size >= this.threshold) {
            this.resize();
        }

        return true;
    }

    /**
     * Returns the live backing array itself, with nulls and probe order included, not a compact
     * copy.
     */
    public Object[] toArray() {
        return this.table;
    }

    public void resize() {
        T[] oldTable = this.table;
        int oldIndex = oldTable.length;
        int newCapacity = oldIndex << 1;
        int newMask = newCapacity - 1;
        Object[] newTable = new Object[newCapacity];
        int slot = this.size;

        int remaining;
        // Walks the old table downward from its end and skips nulls until size entries are placed.
        // Each entry is rehashed against the new mask and probed into a free slot.
        for(remaining = slot; remaining != 0; --remaining) {
            while(true) {
                --oldIndex;
                if (oldTable[oldIndex] == null) {
                    continue;
                }

                slot = hash(oldTable[oldIndex].hashCode()) & newMask;
                if (newTable[slot] != null) {
                    do {
                        slot = slot + 1 & newMask;
                    } while(newTable[slot] != null);
                }

                newTable[slot] = oldTable[oldIndex];
                break;
            }
        }

        this.mask = newMask;
        // Threshold is recomputed from the doubled capacity, so it also doubles.
        this.threshold = (int)((float)newCapacity * this.loadFactor);
        this.table = (T[]) newTable;
    }

    public boolean remove(T value) {
        T[] entries = this.table;
        int currentMask = this.mask;
        int hashed = hash(value.hashCode());
        int index = hashed & currentMask;
        T entry = entries[index];
        if (entry == null) {
            return false;
        } else if (entry.equals(value)) {
            return this.backShiftRemove(index, entries, currentMask);
        } else {
            do {
                index = index + 1 & currentMask;
                entry = entries[index];
                if (entry == null) {
                    return false;
                }
            } while(!entry.equals(value));

            return this.backShiftRemove(index, entries, currentMask);
        }
    }

    /**
     * The slot at index must hold the removed element. Later entries of the same probe run move
     * back into this hole until a null ends the run, and that last hole is cleared.
     */
    public boolean backShiftRemove(int index, T[] table, int mask) {
        --this.size;

        // shift following entries back so that probe chains stay unbroken
        while(true) {
            for(int i = index + 1; ; ++i) {
                i &= mask;
                T entry = table[i];
                if (entry == null) {
                    table[index] = null;
                    return true;
                }

                int slot = hash(entry.hashCode()) & mask;
                // An entry may fill the hole only if its home slot is not cyclically within
                // (index, i]. With mask 15 and a hole at 3, an entry at 6 whose home is 2 moves to
                // 3, while one at 5 with home 4 stays. This branch covers i having wrapped past
                // the end.
                if (index > i) {
                    if (index < slot || slot <= i) {
                        continue;
                    }
                } else if (index < slot && slot <= i) {
                    continue;
                }

                table[index] = entry;
                index = i;
                break;
            }
        }
    }

    public OpenHashSet() {
        this(16, 0.75F);
    }

    public int size() {
        return this.size;
    }

    public OpenHashSet(int capacity) {
        this(capacity, 0.75F);
    }

    public OpenHashSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;
        capacity = TableSizes.roundToPowerOfTwo(capacity);
        this.mask = capacity - 1;
        this.threshold = (int)((float)capacity * loadFactor);
        this.table = (T[]) new Object[capacity];
    }

    public static int hash(int hashCode) {
        int h;
        // Multiplies, then folds the high 16 bits into the low ones, since masking keeps only the
        // low bits.
        return (h = hashCode * -1640531527) ^ h >>> 16;
    }
}
