/*
 * Adapter that lets a generic array pool handle byte arrays: each element counts as one byte, so
 * an array's pooled size equals its length, and new arrays come zero-filled.
 */
package unnamed;

public final class ByteArrayPool implements ArrayPoolAdapter<byte[]> {
   public static final String BYTE_ARRAY_POOL_TAG = "ByteArrayPool";
   
   @Override
   public String getTag() {
      return BYTE_ARRAY_POOL_TAG;
   }
   
   @Override
   public int getElementSize() {
      return 1;
   }
   
   @Override
   public int sizeOf(byte[] data) {
      return data.length;
   }
   
   @Override
   public byte[] newArray(int length) {
      return new byte[length];
   }
}
