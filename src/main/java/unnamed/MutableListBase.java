/*
 * Abstract mutable list whose size() and remove(int) are final and forward to getSize() and
 * removeAt, so subclasses supply those two along with add and set.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.markers.KMutableList;

@SinceKotlin(version = "1.1")
public abstract class MutableListBase<E> extends AbstractList<E> implements List<E>, KMutableList {
    @Override
    public abstract void add(int i, E e);

    public abstract int getSize();

    public abstract E removeAt(int i);

    @Override
    public abstract E set(int i, E e);

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final E remove(int i) {
        return removeAt(i);
    }
}
