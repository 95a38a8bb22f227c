/*
 * Rewrites bytecode so that objects of one class are created as another. Each new of targetClass
 * is pointed at variableName, and a later matching invokespecial is redirected to a method
 * reference on that replacement class with the same name and type. newCount pairs each allocation
 * with its constructor call, and reset clears the counters and the cached constant-pool indices.
 */
package unnamed;

public final class NewInstanceTransformer extends CodeContext
{
    public String targetClass;
    public String variableName;
    /**
     * Counts the rewritten allocations that are still waiting for their constructor call.
     */
    public int newCount;
    /**
     * Constant-pool index of the replacement class; 0 means the entry has not been added yet.
     */
    public int newLocal;
    /**
     * The last redirected name-and-type index and, in replacementRef, the method reference built
     * for it, so repeated calls with the same signature reuse one entry.
     */
    public int lastMethodRef;
    public int replacementRef;

    public NewInstanceTransformer(CodeContext paramCodeContext, String target, String variable)
    {
        super(paramCodeContext);
        this.targetClass = target;
        this.variableName = variable;
    }

    @Override
    public void reset(ConstantPool cp, MethodContext method)
    {
        this.newCount = 0;
        this.replacementRef = 0;
        this.lastMethodRef = 0;
        this.newLocal = 0;
    }

    @Override
    public int transformInstruction(ClassFile cls, int pos, CodeWriter writer, ConstantPool cp)
            throws CompileException
    {
        int instruction = writer.opcodeAt(pos);
        int operand2;
        int classRef;

        switch (instruction) {
            case 187: // new

                // The operand is the two-byte class index right after the opcode, so the dup check
                // looks at pos+3, just past it.
                operand2 = writer.readU2(pos + 1);
                if (cp.getClassName(operand2).equals(this.targetClass))
                {
                    int i = writer.opcodeAt(pos + 3);
                    if (i != 89) // dup
                        throw new CompileException("NEW followed by no DUP was found");
                    // The replacement class entry is added once and reused for later allocations.
                    if (this.newLocal == 0)
                        this.newLocal = cp.addClass(this.variableName);
                    writer.writeU2(this.newLocal, pos + 1);
                    this.newCount += 1;
                }

                break;
            case 183: // invokespecial

                operand2 = writer.readU2(pos + 1);
                classRef = cp.matchesMethodClass(this.targetClass, operand2);

                // Example: new T; dup; invokespecial T.<init>(I)V. The new sets newCount to 1 and
                // this call is redirected to variableName.<init>(I)V, which brings newCount back
                // to 0. A matching call while newCount is 0 keeps its original target.
                if (classRef != 0)
                    if (this.newCount > 0)
                    {
                        int i = cp.getMethodRefNameAndType(operand2);
                        if (this.lastMethodRef != i)
                        {
                            this.lastMethodRef = i;
                            this.replacementRef = cp.addMethodRef(this.newLocal, this.lastMethodRef);
                        }
                        writer.writeU2(this.replacementRef, pos + 1);
                        this.newCount -= 1;
                    }
                break;
        }

        // Returns pos unchanged. Only operands are overwritten, so instruction lengths and offsets
        // stay the same.
        return pos;
    }
}
