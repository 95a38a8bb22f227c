/*
 * Base visitor with an empty method for each node type, so a subclass overrides only the visits it
 * needs and the others do nothing. Overloads are chosen by the argument's static type at compile
 * time, so a node passed through a more general reference reaches the more general overload. Every
 * method declares EvalException, which lets overrides report failures without wrapping them.
 */
package unnamed;

public class VisitorAdapter
{
    /**
     * The default bodies are empty, so a subclass that overrides none of these visits nothing and
     * raises no error.
     */
    public void visit(JsonValue intValue) throws EvalException {}

    public void visit(ArrayJsonValue intValue) throws EvalException { }

    public void visit(MapJsonValue intValue) throws EvalException { }

    public void visit(VisitableStatement statement) throws EvalException { }

    public void visit(InvokeHandleInsn jumpInstruction) throws EvalException { }

    public void visit(LoopStatement loopStatement) throws EvalException { }

    public void visit(TernaryNode node) throws EvalException { }

    public void visit(UnaryNode node) throws EvalException { }

    public void visit(NumberOperand operand) throws EvalException { }

    public void visit(StringOperand operand) throws EvalException { }

    public void visit(BinaryNode node) throws EvalException { }

    public void visit(UnaryOperand operand) throws EvalException { }

    public void visit(IntegerValue value) throws EvalException { }

    public void visit(BooleanValue value) throws EvalException { }

    public void visit(FloatValue value) throws EvalException { }

    public void visit(NullValue value) throws EvalException { }

    public void visit(ArrayAccess access) throws EvalException { }

    public void visit(FunctionCall call) throws EvalException { }

    public void visit(Assignment assignment) throws EvalException { }

    public void visit(Declaration declaration) throws EvalException { }

    public void visit(ReturnStatement statement) throws EvalException { }

    public void visit(Block block) throws EvalException { }

}
