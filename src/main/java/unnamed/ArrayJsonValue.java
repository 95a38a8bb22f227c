/*
 * Represents a JSON array node: accept passes this object to the visitor's visit call, and getType
 * reports "array".
 */
package unnamed;

public class ArrayJsonValue extends JsonValue {
    public ArrayJsonValue(JsonParent parent) {
        super(parent);
    }

    @Override // unnamed.JsonValue
    public void accept(VisitorAdapter visitor) throws EvalException {
        visitor.visit(this);
    }

    @Override // unnamed.JsonValue
    public String getType() {
        return "array";
    }
}
