/*
 * Keeps a list of strings whose elements are stored as String, ByteString or byte[] and converted
 * only when they are read. get decodes to a String and caches it in place only when the bytes are
 * valid UTF-8; getByteString caches the opposite form. Changes to the list's structure increment
 * modCount for AbstractList's iterators. When the source is another LazyStringView, addAll copies
 * its raw elements without converting them.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class LazyStringList extends AbstractList<String> implements RandomAccess, LazyStringView {
    /**
     * Holds only String, ByteString or byte[]; the conversion helpers cast anything that is not
     * String or ByteString to byte[].
     */
    public final List<Object> values;

    public LazyStringList() {
        values = new ArrayList<Object>();
    }

    /**
     * A byte[] element is copied into a new ByteString; other types fail the cast.
     */
    public static ByteString asByteString(Object o) {
        if (o instanceof ByteString) {
            return (ByteString) o;
        } else if (o instanceof String) {
            return ByteString.copyFromUtf8((String) o);
        } else {
            return ByteString.copyFrom((byte[]) o);
        }
    }

    public static String asString(Object o) {
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof ByteString) {
            return ((ByteString) o).toStringUtf8();
        } else {
            return Utf8.decode((byte[]) o);
        }
    }

    /**
     * Shared read-only empty view over a list that nothing else references.
     */
    public static final LazyStringView EMPTY = new LazyStringList().getUnmodifiableView();

    public LazyStringList(LazyStringView from) {
        super();
        values = new ArrayList<Object>(from.size());
        // addAll takes the LazyStringView branch, so elements are copied in their stored form with
        // no decoding.
        addAll(from);
    }

    @Override
    public boolean addAll(Collection<? extends String> c) {
        return addAll(size(), c);
    }

    @Override
    public void clear() {
        this.values.clear();
        this.modCount++;
    }

    @Override
    public LazyStringView getUnmodifiableView() {
        return new UnmodifiableLazyStringList(this);
    }

    @Override
    public int size() {
        return this.values.size();
    }

    @Override
    public void add(int index, String s) {
        this.values.add(index, s);
        this.modCount++;
    }

    @Override
    public String get(int index) {
        Object o = this.values.get(index);
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof ByteString) {
            ByteString t = (ByteString) o;
            String v = t.toStringUtf8();
            if (t.isValidUtf8()) {
                // Only valid UTF-8 is replaced by the String. Invalid bytes stay stored, so
                // getByteString still returns them and each get decodes them again.
                this.values.set(index, v);
            }
            return v;
        } else {
            byte[] v = (byte[]) o;
            String r = Utf8.decode(v);
            if (Utf8.isValidUtf8(v)) {
                this.values.set(index, r);
            }
            return r;
        }
    }

    @Override
    public String remove(int index) {
        Object o = this.values.remove(index);
        this.modCount++;
        return asString(o);
    }

    @Override
    public String set(int index, String s) {
        // The previous element is decoded with asString and is not cached.
        Object o =  this.values.set(index, s);
        return asString(o);
    }

    @Override
    public List<?> getUnderlyingElements() {
        return Collections.unmodifiableList(this.values);
    }

    @Override
    public ByteString getByteString(int index) {
        Object o = this.values.get(index);
        ByteString t = asByteString(o);
        // Identity check: the element is replaced only when a conversion created a new object,
        // e.g. a stored String becomes its ByteString.
        if (t != o) {
            this.values.set(index, t);
        }
        return t;
    }

    @Override
    public void addByteString(ByteString b) {
        this.values.add(b);
        this.modCount++;
    }

    @Override
    public boolean addAll(int index, Collection<? extends String> c) {
        // Raw elements of a lazy view are inserted unconverted; modCount is incremented even when
        // nothing was added.
        Collection<?> collection = (c instanceof LazyStringView)
                ? ((LazyStringView) c).getUnderlyingElements()
                : c;
        boolean ok = values.addAll(index, collection);
        this.modCount++;
        return ok;
    }
}
