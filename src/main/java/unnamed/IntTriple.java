/*
 * A mutable holder of three ints with value equality.
 */
package unnamed;

public class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a subclass instance is never equal to an IntTriple.
        if (o == null || IntTriple.class != o.getClass()) return false;
        IntTriple that = (IntTriple) o;
        if (first != that.first) return false;
        if (second != that.second) return false;
        return third == that.third;
    }

    @Override
    public int hashCode() {
        // For example, (1, 2, 3) gives 1, then 31*1+2 = 33, then 31*33+3 = 1026. A setter called
        // on a key already stored in a hash set changes this hash.
        int result = first;
        result = 31 * result + second;
        result = 31 * result + third;
        return result;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public int getThird() {
        return third;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
