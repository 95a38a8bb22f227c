/*
 * Abstract mutable set on AbstractSet in which subclasses supply add and computeSize; size always
 * delegates to computeSize.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.markers.KMutableSet;

@SinceKotlin(version="1.1")
public abstract class MutableSetBase<E>
extends AbstractSet<E>
implements Set<E>,
KMutableSet {
    @Override
    public abstract boolean add(E element);

    public abstract int computeSize();

    @Override
    public final int size() {
        return this.computeSize();
    }
}
