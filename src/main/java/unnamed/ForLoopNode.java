/*
 * Writes a loop block into a CodeWriter and returns the writer's size once the block is written.
 */
package unnamed;

public class ForLoopNode extends CodeBlock {
    public ForLoopNode(CodeContext context, Label start, Label end) throws CompileException {
        super(context, start, end);
    }

    @Override
    public int emit(int index, CodeWriter writer) throws ParseException {
        writer.mark(index);
        writer.append(first);
        writer.append(second);
        writer.appendEntry(writer.constant(3));
        writer.append(second);

        int fi = writer.size();
        int fh = writer.reserve();

        // Copies the opcode and entry found at fi into the reserved slot fh, then puts opcode 184
        // at fi with exit as its entry.
        writer.insert(writer.opcodeAt(fi), fh);
        writer.setEntry(writer.entryAt(fi + 1), fh + 1);

        writer.insert(184, fi);
        writer.setEntry(exit, fi + 1);

        writer.mark(fh);

        return writer.size();
    }
}
