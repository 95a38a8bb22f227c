package unnamed;

/**
 * Rewrites getfield/getstatic reads of a target field into an invokestatic
 * call of a replacement method that takes the object and returns the field type.
 */
public class InvokeRewriter extends CodeContext {
  public yk4 targetType;
  public String targetTypeName;
  public boolean allowSubtypes;
  public String ownerName;
  public String methodName;

  /**
   * A constructor.
   *
   * @param parent          parent code context
   * @param originalMethod  member whose reads are rewritten
   * @param newClass        class name of the replacement method
   * @param newName         name of the replacement method
   */
  public InvokeRewriter(CodeContext parent, MemberRef originalMethod,
                        String newClass, String newName) {
    super(parent);
    targetType = originalMethod.getOwnerClass();
    targetTypeName = originalMethod.getMemberName();
    allowSubtypes = AccessFlags.allowsSubtypes(originalMethod.getAccessFlags());
    ownerName = newClass;
    methodName = newName;
  }

  /**
   * Returns the type descriptor of the member referenced at the given index
   * if it refers to the target, or null otherwise.
   */
  public static String findTargetIndex(tk4 classes, ConstantPool pool, yk4 target, String name, boolean allowsSubtypes, int index) {
    String name_ = pool.getMemberName(index);
    if (name_.equals(name)) {
      try {
        yk4 cc = classes.get(pool.getClassName(index));
        // Matches the exact target class. When allowsSubtypes is true, it also matches a subtype
        // whose named member is declared on the target.
        if (cc == target || allowsSubtypes && isTargetOf(cc, target, name))
          return pool.getDescriptor(index);
      }
      catch (CompileException2 e) {}
    }

    return null;
  }

  /**
   * Lookup failure yields false rather than an exception.
   */
  public static boolean isTargetOf(yk4 cc, yk4 target, String name) {
    if (!cc.isSubtypeOf(target))
      return false;

    try {
      return cc.getMethod(name).getDeclaringClass() == target;
    }
    catch (CompileException2 e) {
      return false;
    }
  }

  @Override
  public int rewriteInstruction(yk4 cc,
                                int pos, CodeWriter writer, ConstantPool pool)
          throws ParseException2
  {
    int op = writer.opcodeAt(pos);
    // 180: getfield, 178: getstatic
    if (op == 180 || op == 178) {
      // The 2-byte operand after the opcode is the constant pool index of the field reference.
      int index = writer.readUnsignedShort(pos + 1);
      tk4 classes = cc.getClassPool();
      String desc = findTargetIndex(classes, pool, targetType, targetTypeName, allowSubtypes, index);
      if (desc != null) {
        if (op == 178) {
          // a static read has no receiver, so aconst_null (1) is inserted as the argument
          writer.removeInstruction(pos);
          int gap = writer.operandAt(1);
          writer.insertOpcode(1, gap);
          // pos is re-read because removing and inserting code shifts positions.
          pos = writer.getCurrentPosition();
        }

        // Takes Object and returns the field's type; for example, an int field "I" gives
        // "(Ljava/lang/Object;)I".
        String newDesc = "(Ljava/lang/Object;)" + desc;
        int ci = pool.addClass(ownerName);
        int ni = pool.addMethodRef(ci, methodName, newDesc);
        // 184: invokestatic
        writer.insertOpcode(184, pos);
        writer.writeShort(ni, pos + 1);
      }
    }

    return pos;
  }
}
