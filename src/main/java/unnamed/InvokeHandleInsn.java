/*
 * Passes the fixed value 67 to InvokeInsn, holds an extra Handles.Handle, and sends itself to
 * VisitorAdapter.visit when visited.
 */
package unnamed;

public class InvokeHandleInsn extends InvokeInsn {
    public Handles.Handle handle = null;

    public InvokeHandleInsn(JsonParent parent, JsonValue mark) {
        super(67, parent, mark);
    }

    /**
     * Wraps the handle parent in a JsonValue used as the mark. The handle field stays null until
     * setHandle() is called.
     */
    public static InvokeHandleInsn create(JsonParent parent, JsonParent handle) {
        return new InvokeHandleInsn(parent, new JsonValue(handle));
    }

    public Handles.Handle getHandle() {
        return handle;
    }

    public void setHandle(Handles.Handle handle) {
        this.handle = handle;
    }

    @Override
    public void accept(VisitorAdapter visitor) throws EvalException {
        visitor.visit(this);
    }
}
