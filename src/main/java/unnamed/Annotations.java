/*
 * Models a read-only collection of Annotation2 values that are looked up by FqName. The Companion
 * holds a shared EMPTY instance and a factory that returns it for an empty list or wraps a
 * non-empty list in AnnotationsImpl. AnnotationsHelper supplies the default lookup. Its
 * findAnnotation scans the iterator for the first name match, and its hasAnnotation reduces to a
 * null check on findAnnotation, which is also how EMPTY answers hasAnnotation.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Annotations extends Iterable<Annotation2>, KMappedMarker {
  Companion COMPANION = Companion.INSTANCE;

  boolean isEmpty();

  @Nullable Annotation2 findAnnotation(@NotNull FqName fqName);

  boolean hasAnnotation(@NotNull FqName fqName);

  final class Companion {
    public static final Companion INSTANCE = new Companion();
    @NotNull
    public static final Annotations EMPTY = new Annotations() {
      @Override
      public boolean isEmpty() {
        return true;
      }

      @Nullable
      @Override public Annotation2 findAnnotation( @NotNull FqName fqName ) {
        Intrinsics.vvp(fqName, "fqName");
        return null;
      }

      @Override
      public boolean hasAnnotation(@NotNull FqName fqName) {
        Intrinsics.vvp(fqName, "fqName");
        // Routes through the helper, which calls this object's findAnnotation; that always returns
        // null here, so the result is always false.
        return Annotations.AnnotationsHelper.hasAnnotation(this, fqName);
      }

      /**
       * @return iterator that has no elements
       */
      @NotNull
      @Override
      public Iterator<Annotation2> iterator() {
        return CollectionUtils.<Annotation2>emptyList().iterator();
      }

      @NotNull
      public String toString() {
        return "EMPTY";
      }
    };

    @NotNull
    public final Annotations create(@NotNull List<? extends Annotation2> annotations) {
      Intrinsics.vvp(annotations, "annotations");
      // An empty list yields the shared EMPTY object instead of a new AnnotationsImpl.
      return annotations.isEmpty() ? EMPTY : new AnnotationsImpl(annotations);
    }

    @NotNull
    public final Annotations getEmpty() {
      return EMPTY;
    }
  }

  /**
   * Default implementations of the interface methods.
   */
  final class AnnotationsHelper {
    /**
     * Returns the first annotation whose name equals {@code fqName}, or null.
     */
    @Nullable
    public static Annotation2 findAnnotation(@NotNull Annotations annotations, @NotNull FqName fqName) {
      Intrinsics.vvp(fqName, "fqName");
      Iterator<Annotation2> iterator = annotations.iterator();
      Object result;

      // Linear scan in iteration order: the first annotation whose name equals fqName wins, later
      // duplicates are ignored, and an exhausted iterator leaves the result null.
      while(true) {
        if (iterator.hasNext()) {
          Object element = iterator.next();
          if (!Intrinsics.areEqual(((Annotation2)element).getFqName(), fqName)) {
            continue;
          }

          result = element;
          break;
        }

        result = null;
        break;
      }

      return (Annotation2)result;
    }

    public static boolean hasAnnotation(@NotNull Annotations annotations, @NotNull FqName fqName) {
      Intrinsics.vvp(fqName, "fqName");
      // Presence is defined as a non-null lookup, so this depends on findAnnotation returning null
      // only when nothing matches.
      return annotations.findAnnotation(fqName) != null;
    }
  }
}
