/*
 * Read-only random-access window over a backing list. The window is empty until setRange is
 * called. setRange checks the bounds against the backing list's current size, then records the
 * offset and size. get shifts each index by the offset: after setRange(2, 5), size is 3 and get(0)
 * reads list.get(2).
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

import org.jetbrains.annotations.NotNull;

public final class SubListView<E> extends AbstractReadOnlyList<E> implements RandomAccess {
    public final List<E> list;
    public int offset;
    public int size;

    public SubListView(@NotNull List<? extends E> list) {
        super();
        this.list = (List<E>)list;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public E get(int index) {
        // The index is checked against the window size, not the backing list, so the window's
        // bounds are enforced even when the backing list is larger.
        AbstractReadOnlyList.Companion.checkElementIndex(index, this.size);
        return this.list.get(this.offset + index);
    }

    public final void setRange(int startIndex, int endIndex) {
        AbstractReadOnlyList.Companion.checkRangeIndexes(startIndex, endIndex, this.list.size());
        this.offset = startIndex;
        this.size = endIndex - startIndex;
    }
}
