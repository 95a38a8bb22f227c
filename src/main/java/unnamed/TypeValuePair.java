/*
 * An immutable pair of a byte type and an int value; the no-argument form sets both to zero.
 */
package unnamed;

public final class TypeValuePair {
   public final byte type;
   public final int value;

   public TypeValuePair() {
      this((byte)0, 0);
   }

   public TypeValuePair(byte type, int value) {
      this.type = type;
      this.value = value;
   }
}
