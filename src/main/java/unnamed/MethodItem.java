/*
 * Constant-pool item for method entries, with type code 10 and name "Method"; adding it to a pool
 * goes to ConstantPool.addMethodEntry with the base offset and delta.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class MethodItem extends ConstantItem {

  public static final int TYPE_CODE = 10;

  public MethodItem(int index, int length, int info) {
    super(index, length, info);
  }

  @Override
  public int addToPool(ConstantPool origCpool, int baseOffset, int addedDelta) {
    return origCpool.addMethodEntry(baseOffset, addedDelta);
  }

  public MethodItem(DataInputStream in, int count) throws IOException {
    super(in, count);
  }

  @Override
  public int getTypeCode() {
    return 10;
  }

  @Override
  public String getTypeName() {
    return "Method";
  }
}
