/*
 * Extension-style helper listing a module's built-in signed integer literal types from its
 * built-ins, always four in the order Int, Long, Byte, Short, with the receiver checked before
 * use.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class SignedLiteralTypesKt {
   @NotNull
   public static final Collection<AbstractKotlinType> allSignedLiteralTypes(@NotNull ModuleDescriptor $this$allSignedLiteralTypes) {
      Intrinsics.checkParameterIsNotNull($this$allSignedLiteralTypes, "$this$allSignedLiteralTypes");
      return CollectionUtils.listOf(new KotlinType[]{$this$allSignedLiteralTypes.getBuiltIns().getIntType(), $this$allSignedLiteralTypes.getBuiltIns().getLongType(), $this$allSignedLiteralTypes.getBuiltIns().getByteType(), $this$allSignedLiteralTypes.getBuiltIns().getShortType()});
   }
}
