/*
 * Iterator adapter in which hasNext and remove go straight to the backing iterator. next passes
 * each backing element through the abstract transform, so elements are converted lazily, one per
 * call.
 */
package unnamed;

import java.util.Iterator;

/** An iterator that transforms the elements of a backing iterator. */
public abstract class TransformingIterator<F, T> implements Iterator<T> {
  public final Iterator<? extends F> backingIterator;

  public TransformingIterator(Iterator<? extends F> backingIterator) {
    this.backingIterator = Checks.checkNotNull(backingIterator);
  }

  @Override
  public final T next() {
    return transform(backingIterator.next());
  }

  @Override
  public final boolean hasNext() {
    return backingIterator.hasNext();
  }

  @Override
  public final void remove() {
    // Removal acts on the backing iterator, so its rules for remove apply here unchanged.
    backingIterator.remove();
  }

  public abstract T transform(F from);
}
