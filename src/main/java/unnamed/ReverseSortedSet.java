/*
 * Presents a sorted set in reverse order without copying it. It is built with the reversed
 * comparator of the source and answers each query by delegating to the source with the directions
 * swapped: ceiling becomes floor, higher becomes lower, head becomes tail, and iteration becomes
 * descending iteration.
 */
package unnamed;

/** A descending view of an ImmutableSortedSet. */
public class ReverseSortedSet<E> extends ImmutableSortedSet<E> {
    public final ImmutableSortedSet<E> source;

    public ReverseSortedSet(ImmutableSortedSet<E> source) {
        super(Ordering.from(source.comparator()).reverse());
        this.source = source;
    }

    @Override
    public UnmodifiableIterator<E> descendingIterator() {
        return this.source.iterator();
    }

    @Override
    public ImmutableSortedSet<E> descendingSet() {
        // Reversing twice returns the original source rather than a new wrapper.
        return this.source;
    }

    @Override
    public E ceiling(E targetElement) {
        return this.source.floor(targetElement);
    }

    @Override
    public boolean contains(Object o) {
        return this.source.contains(o);
    }

    @Override
    public E floor(E targetElement) {
        return this.source.ceiling(targetElement);
    }

    @Override
    public ImmutableSortedSet<E> headSetImpl(E toElement, boolean inclusive) {
        // The head of the reversed set holds the elements that come after toElement in the source,
        // so the source's tail is taken and reversed.
        return this.source.tailSet(toElement, inclusive).descendingSet();
    }

    @Override
    public E higher(E targetElement) {
        return this.source.lower(targetElement);
    }

    @Override
    public int indexOf(Object target) {
        int index = this.source.indexOf(target);
        // Positions are mirrored: in a set of size 5, source index 1 becomes 5 - 1 - 1 = 3, while
        // -1 for a missing element is passed through.
        return index == -1 ? index : this.size() - 1 - index;
    }

    @Override
    public ImmutableSortedSet<E> subSetImpl(
            E fromElement, boolean fromInclusive, E toElement, boolean toInclusive) {
        // The bounds are swapped because, in source order, the reversed set's fromElement is the
        // larger end.
        return this.source
                .subSet(toElement, toInclusive, fromElement, fromInclusive)
                .descendingSet();
    }

    @Override
    public E lower(E targetElement) {
        return this.source.higher(targetElement);
    }

    @Override
    public ImmutableSortedSet<E> tailSetImpl(E fromElement, boolean inclusive) {
        return this.source.headSet(fromElement, inclusive).descendingSet();
    }

    @Override
    public int size() {
        return this.source.size();
    }

    @Override
    public boolean isPartialView() {
        return this.source.isPartialView();
    }

    @Override
    public UnmodifiableIterator<E> iterator() {
        return this.source.descendingIterator();
    }

    @Override
    public ImmutableSortedSet<E> createDescendingSet() {
        // descendingSet is overridden to return the source, so this factory is not reached.
        throw new AssertionError("should never be called");
    }
}
