/*
 * An annotation set whose list is held in a NotNullLazyValue obtained from the storage manager for
 * the compute function. Every query reads the list back through StorageKt.getValue, keyed by the
 * single property reference in PROPERTIES. isEmpty and iterator work on that list directly.
 * Lookups by FqName go to Annotations.DefaultImpls.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LazyAnnotations implements Annotations {
   public static final KProperty[] PROPERTIES;
   public final NotNullLazyValue storage;

   static {
      // Describes the annotations property so that getValue can be passed a KProperty.
      PROPERTIES = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LazyAnnotations.class), "annotations", "getAnnotations()Ljava/util/List;"))};
   }

   public LazyAnnotations(@NotNull final StorageManager storageManager, @NotNull final Function0<? extends List<? extends AnnotationDescriptor>> compute) {
      Intrinsics.vvp(storageManager, "storageManager");
      Intrinsics.vvp(compute, "compute");
      this.storage = storageManager.vvc(compute);
   }

   private final List<AnnotationDescriptor> getAnnotationList() {
      // Every public method reads the list through this accessor instead of keeping its own copy.
      return (List) StorageKt.getValue(this.storage, this, PROPERTIES[0]);
   }

   @Override
   public boolean isEmpty() {
      return this.getAnnotationList().isEmpty();
   }

   @Override
   @NotNull
   public Iterator<AnnotationDescriptor> iterator() {
      return this.getAnnotationList().iterator();
   }

   @Override
   @Nullable
   public AnnotationDescriptor vvd(@NotNull final FqName fqName) {
      Intrinsics.vvp(fqName, "fqName");
      // Lookup and presence checks reuse the interface's default logic over this object's iterator
      // source.
      return Annotations.DefaultImpls.vva(this, fqName);
   }

   @Override
   public boolean vvz(@NotNull final FqName fqName) {
      Intrinsics.vvp(fqName, "fqName");
      return Annotations.DefaultImpls.vvb(this, fqName);
   }
}
