/*
 * Rewrites method calls in bytecode so that invoke instructions whose constant pool member matches
 * ownerName and descriptor on target, or on a subclass inheriting that member, call the member
 * named hint on class sourceName instead. visitInstruction reads each invoke's constant pool
 * index, resolves the member's class and, on a match, hands the site to emitInvoke. emitInvoke
 * builds the replacement reference once per constant pool, keeps it in cachedResult and overwrites
 * the instruction's operand with it. reset clears that cache when a different pool arrives, and
 * lastPm records which pool the cache belongs to.
 */
package unnamed;

public class InstructionPatcher extends CodeContext {
    public String ownerName;
    public String descriptor;
    public String sourceName;
    public String target;
    public String hint;
    public int cachedResult;
    public ConstantPool lastPm;
    public boolean checkEnabled;

    /**
     * sourceName keeps the class declaring methodInfo, set by the other constructor, while target
     * is reset to the class declaring l, so calls matched on l's class are sent to methodInfo's
     * class.
     */
    public InstructionPatcher(CodeContext codeContext, Label l, Label methodInfo) {
        this(codeContext, l.getName(), methodInfo);
        this.target = l.getDeclaringClass().getName();
    }

    public InstructionPatcher(CodeContext codeContext, String className, Label label) {
        super(codeContext);
        this.ownerName = className;
        this.descriptor = label.getMethodInfo().getDescriptor();
        this.target = label.getDeclaringClass().getName();
        this.sourceName = this.target;
        this.hint = label.getName();
        this.lastPm = null;
        // True for a private replacement; emitInvoke then turns an invokevirtual into
        // invokespecial.
        this.checkEnabled = AccessFlags.isPrivate(label.getModifiers());
    }

    /**
     * A class other than target matches only if it extends target and the member found in it is
     * declared by target, meaning it is not overridden there; a failed class lookup counts as no
     * match.
     */
    private boolean matches(String className, ClassLookup classLookup) {
        if (this.target.equals(className))
            return true;

        ClassModel subclass;
        try {
            subclass = classLookup.get(className);
            if (!subclass.subclassOf(classLookup.get(target)))
                return false;
        } catch (CompileException2 e) {
            return false;
        }

        try {
            return subclass.getMethod(this.ownerName, this.descriptor).getDeclaringClass().getName().equals(this.target);
        } catch (CompileException2 e) {
            // method not found in the subclass: treat it as a match
            return true;
        }
    }

    @Override
    public void reset(ConstantPool pm, MethodContext ec) {
        // The cached reference is only valid in the pool it was added to, so a different pool
        // clears it; lastPm itself is updated only in emitInvoke.
        if (lastPm != pm)
            cachedResult = 0;
    }

    @Override
    public int visitInstruction(ClassModel cp, int pos, CodeWriter codeWriter, ConstantPool pm) throws ParseException2 {
        int op = codeWriter.byteAt(pos);
        // Opcodes 182 to 185 are invokevirtual, invokespecial, invokestatic and invokeinterface,
        // each followed by a 16-bit constant pool index, which is read next.
        if (op == 185 || op == 183 || op == 184 || op == 182) {
            int index = codeWriter.u16bitAt(pos + 1);
            String cname = pm.findMemberClass(this.ownerName, this.descriptor, index);
            if (cname != null) {
                // 检查待替换对应的调用类名称
                if (this.matches(cname, cp.getClassLookup())) {
                    // The replacement reuses the descriptor from the original call's name-and-type
                    // entry.
                    int descriptorIndex = pm.getNameAndTypeDescriptor(pm.getMemberNameAndType(index));
                    return this.emitInvoke(op, pos, codeWriter, descriptorIndex, pm);
                }
            }
        }

        // pos is returned unchanged on every path, since only bytes inside the instruction are
        // rewritten and its length stays the same.
        return pos;
    }

    public int emitInvoke(int op, int pos, CodeWriter codeWriter, int descriptorIndex,
                   ConstantPool pm) throws ParseException2 {
        // Zero means no reference has been built for this pool yet; a valid constant pool index is
        // never 0.
        if (this.cachedResult == 0) {
            int newIndex = pm.addNameAndTypeInfo(pm.addUtf8Info(this.hint), descriptorIndex);
            int newMethodref = pm.addClassInfo(this.sourceName);
            // invokeinterface needs an InterfaceMethodref entry, while the other three opcodes use
            // a Methodref.
            if (op == 185)
                this.cachedResult = pm.addInterfaceMethodrefInfo(newMethodref, newIndex);
            else {
                // a private replacement cannot be called with invokevirtual, use invokespecial
                if (this.checkEnabled && op == 182)
                    codeWriter.writeByte(183, pos);

                this.cachedResult = pm.addMethodrefInfo(newMethodref, newIndex);
            }

            this.lastPm = pm;
        }

        // point the call at the new method reference
        codeWriter.write16bit(this.cachedResult, pos + 1);
        return pos;
    }
}
