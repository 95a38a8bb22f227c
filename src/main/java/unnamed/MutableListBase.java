package unnamed;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

import kotlin.SinceKotlin;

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
