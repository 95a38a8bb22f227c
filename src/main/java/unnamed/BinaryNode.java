/*
 * A JSON value node with two operands: accept forwards it to the visitor's binary-node callback,
 * and the getters read its first child and its index-2 child and cast its owner to a JsonValue.
 */
package unnamed;

public class BinaryNode extends JsonValue {

    public BinaryNode(JsonParent parent, JsonValue key)
    {
        super(parent, key);
    }

    @Override
    public void accept(VisitorAdapter visitor) throws EvalException {
        visitor.visitBinaryNode(this);
    }

    public Operand getFirstOperand()
    {
        return (Operand) getFirstChild().getValue();
    }

    public JsonParent getSecondOperand()
    {
        return getChild(2).getValue();
    }

    public JsonValue getParent() {
       return (JsonValue) getOwner();
    }

}
