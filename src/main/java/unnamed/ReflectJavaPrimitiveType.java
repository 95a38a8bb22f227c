/*
 * Wraps a Java primitive Class for reflection and reports its primitive type by looking up the
 * class name in JvmPrimitiveType.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReflectJavaPrimitiveType extends ReflectJavaType implements JavaPrimitiveType {
   @NotNull
   public final Class<?> reflectType;

   @Override
   @Nullable
   public PrimitiveType getType() {
      PrimitiveType type;
      // void.class yields null; for int.class the lookup uses the name "int".
      if (Intrinsics.vvg(this.getReflectType(), Void.TYPE)) {
         type = null;
      } else {
         type = JvmPrimitiveType.get(this.getReflectType().getName()).vvf();
      }

      return type;
   }

   public ReflectJavaPrimitiveType(@NotNull Class<?> reflectType) {
      Intrinsics.vvp(reflectType, "reflectType");
      this.reflectType = reflectType;
   }

   @Override
   @NotNull
   public Class<?> getReflectType() {
      return this.reflectType;
   }
}
