/*
 * Orders Comparable values by their own compareTo and rejects null on either side through Checks.
 * reverse returns the shared ReverseNaturalOrdering instance, cast to the caller's element type.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends Ordering<Comparable> implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    @Override
    public int compare(Comparable a, Comparable b) {
        Checks.checkNotNull(a);
        Checks.checkNotNull(b);
        return a.compareTo(b);
    }

    @Override
    public <S extends Comparable> Ordering<S> reverse() {
        return (Ordering<S>) (Ordering) ReverseNaturalOrdering.INSTANCE;
    }

    @Override
    public String toString() {
        return "Ordering.natural()";
    }
}
