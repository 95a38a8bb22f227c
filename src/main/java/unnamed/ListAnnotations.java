/*
 * Annotations backed by a list supplied by the caller. isEmpty, iteration and toString read the
 * list directly. findAnnotation and hasAnnotation pass this instance to the interface's
 * DefaultImpls.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of the {@link Annotations} which stores annotations in a simple list.
 * Most of the methods are delegate to {@link List}.
 */
public final class ListAnnotations implements Annotations {
    public final List<AnnotationDescriptor> annotations;

    public ListAnnotations(@NotNull List<? extends AnnotationDescriptor> annotations) {
        // The cast only widens the element type and does not copy the list, so later changes to
        // the caller's list show through this object.
        this.annotations = (List<AnnotationDescriptor>) annotations;
    }

    @Override
    public boolean isEmpty() {
        return annotations.isEmpty();
    }

    @NotNull
    @Override
    public Iterator<AnnotationDescriptor> iterator() {
        return annotations.iterator();
    }

    @Nullable
    @Override
    public AnnotationDescriptor findAnnotation(@NotNull final FqName fqName) {
        // Hands this instance to the shared default lookup, so the lookup runs over the same
        // stored list.
        return Annotations.DefaultImpls.findAnnotation(this, fqName);
    }

    @Override
    public boolean hasAnnotation(@NotNull final FqName fqName) {
        return Annotations.DefaultImpls.hasAnnotation(this, fqName);
    }

    @NotNull
    @Override
    public String toString() {
        return annotations.toString();
    }
}
