/*
 * Stores a byte payload alongside named header strings, with header names matched
 * case-insensitively through a TreeMap ordered by String.CASE_INSENSITIVE_ORDER.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class HeaderMap implements HeaderCollection {
    public byte[] data;
    public TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    @Override // unnamed.HeaderCollection
    public byte[] getData() {
        return this.data;
    }

    @Override // unnamed.HeaderCollection
    public String getHeader(String header) {
        // A missing header yields an empty string, so only hasHeader tells an absent header from
        // one set to "".
        String data = this.headers.get(header);
        if (data == null) {
            return "";
        }
        return data;
    }

    @Override // unnamed.HeaderCollection
    public boolean hasHeader(String header) {
        return this.headers.containsKey(header);
    }

    @Override // unnamed.HeaderCollection
    public Iterator<String> headerNames() {
        // Names come back sorted without regard to case, and the iterator's remove throws because
        // the key set is wrapped unmodifiable.
        return Collections.unmodifiableSet(this.headers.keySet()).iterator();
    }

    @Override // unnamed.HeaderCollection
    public void setData(byte[] data) {
        this.data = data;
    }

    @Override // unnamed.HeaderCollection
    public void setHeader(String name, String value) {
        // A name that differs only in case from an existing one replaces its value but keeps the
        // first spelling as the key.
        this.headers.put(name, value);
    }
}
