/*
 * Answers annotation lookups as if exactly one name, fixed at construction, were present. The
 * annotation iterator yields nothing, yet isEmpty reports false. A lookup returns lo5.vva_3 only
 * for a name equal to the stored one, and null for any other.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FqNameMatchAnnotations implements kg5 {
   public final ms5 fqName;

   public FqNameMatchAnnotations(@NotNull ms5 fqNameToMatch) {
      Intrinsics.checkNotNullParameter(fqNameToMatch, "fqNameToMatch");
      this.fqName = fqNameToMatch;
   }

   @Override
   @NotNull
   public Iterator<gg5> iterator() {
      return CollectionsKt.<gg5>emptyList().iterator();
   }

   @Override
   @Nullable
   public lo5 vvd(@NotNull ms5 fqName) {
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      return Intrinsics.areEqual(fqName, this.fqName) ? lo5.vva_3 : (lo5)null;
   }

   @Override
   public boolean vvz(@NotNull ms5 fqName) {
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      // The presence check is left to the shared helper on kg5, which is given this object.
      return kg5.vvb_2.vvb(this, fqName);
   }

   @Override
   public boolean isEmpty() {
      return false;
   }
}
