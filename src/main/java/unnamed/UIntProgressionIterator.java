/*
 * Iterates an unsigned int progression from first toward last by step, handing out raw int values
 * through nextUInt. The constructor decides once whether the progression is empty. nextUInt then
 * returns next and advances it until it equals finalElement. That final element is returned
 * exactly once, after which hasNext turns false.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;

@ExperimentalUnsignedTypes
@SinceKotlin(version = "1.3")
public final class UIntProgressionIterator extends UIntIterator {
    public final int finalElement;
    public boolean hasNext;
    public final int step;
    public int next;

    public UIntProgressionIterator(int first, int last, int step) {
        this.finalElement = last;
        // A positive step requires uintCompare(first, last) to be at most zero; any other step
        // requires it to be at least zero. If the test fails, next is set to finalElement with
        // hasNext false, so nextUInt throws on its first call.
        this.hasNext = step > 0 ? UnsignedFloatingPoint.uintCompare(first, last) <= 0 : UnsignedFloatingPoint.uintCompare(first, last) >= 0;
        this.step = UIntValue.of(step);
        this.next = this.hasNext ? first : this.finalElement;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextUInt() {
        int i = this.next;
        // The end is detected only by equality with finalElement. last must therefore be a value
        // that the steps from first actually reach.
        if (i == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = UIntValue.of(this.step + i);
        }
        return i;
    }

    /**
     * The marker argument is ignored; this constructor just delegates to the three-argument one.
     */
    public UIntProgressionIterator(int first, int last, int step, ConstructorMarker marker) {
        this(first, last, step);
    }
}
