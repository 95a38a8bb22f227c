/*
 * Unsigned int arrays stored as plain int[]: createUIntArray fills each index i from init(i),
 * unboxing each UInt, and uintArrayOf returns the varargs array itself.
 */
package unnamed;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class UArraysKt {
   @ExperimentalUnsignedTypes
   @SinceKotlin(
      version = "1.3"
   )
   @InlineOnly
   public static final int[] createUIntArray(int size, Converter<? super Integer, UInt> init) {
      // A negative size throws NegativeArraySizeException; size 0 returns an empty array without
      // calling init.
      int[] storage = new int[size];

      for(int i = 0; i < size; ++i) {
         storage[i] = init.invoke(i).unboxImpl();
      }

      return storage;
   }

   @ExperimentalUnsignedTypes
   @SinceKotlin(
      version = "1.3"
   )
   @InlineOnly
   public static final int[] uintArrayOf(int... elements) {
      return elements;
   }
}
