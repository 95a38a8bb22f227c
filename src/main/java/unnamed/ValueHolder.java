/*
 * Holds one immutable value and bases equality, hashing and text purely on it. Subclasses supply
 * only resolve, which maps the held value to a TypeRef for a module.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ValueHolder<T> {

    public final T value;

    public ValueHolder(T value) {
        super();
        this.value = value;
    }

    @NotNull
    public abstract TypeRef resolve(@NotNull ModuleDescriptor module);

    @Override
    public boolean equals(@Nullable Object other) {
        // Two holders of different subclasses compare equal when their values are equal, because
        // only the values are compared.
        if (this == other) {
            return true;
        } else {
            Object ownValue = this.getValue();
            ValueHolder otherHolder = other instanceof ValueHolder?(ValueHolder)other:null;
            return !Intrinsics.areEqual(ownValue, otherHolder != null?otherHolder.getValue():null)?false:true;
        }
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        Object current = this.getValue();
        // A null value hashes to 0, matching equals, which treats two null values as equal.
        int hash = current != null?current.hashCode():0;
        return hash;
    }

    @Override
    @NotNull
    public String toString() {
        // A null value prints as the text null, not an empty string.
        return String.valueOf(this.getValue());
    }
}
