/*
 * Lets generated source call back into Java objects: each instance registers itself in the static
 * map under a random UUID and builds a statement that looks itself up there and calls callback.
 * The static helpers hand that statement, via toString, to a CodeInserter at the chosen position.
 */
package unnamed;

import java.util.HashMap;
import java.util.UUID;

public abstract class HookCallback {
    public static HashMap callbacks = new HashMap();
    public final String code;

    public abstract void callback(Object[] objArr);

    /**
     * body is pasted into an Object[] initializer, so it must be comma-separated expressions: "a,
     * b" becomes new Object[]{a, b}.
     */
    public HookCallback(String body) {
        String id = UUID.randomUUID().toString();
        callbacks.put(id, this);
        // Source statement that looks this callback up by its id and passes the given arguments to it.
        this.code = "((" + HookCallback.class.getName() + ") " + HookCallback.class.getName() + ".callbacks.get(\"" + id + "\")).callback(new Object[]{" + body + "});";
    }

    public static void invoke(CodeInserter inserter, HookCallback hook) throws CompileException {
        inserter.insertCode(hook.toString(), false);
    }

    public static void invokeWithFlag(CodeInserter inserter, HookCallback hook, boolean flag) throws CompileException {
        inserter.insertCode(hook.toString(), flag);
    }

    public static int invokeWithIndex(CodeInserter inserter, HookCallback hook, int index) throws CompileException {
        return inserter.insertAt(index, hook.toString());
    }

    public static void invokeTail(CodeInserter inserter, HookCallback hook) throws CompileException {
        inserter.insertCode(hook.toString());
    }

    @Override
    public String toString() {
        return getCode();
    }

    public String getCode() {
        return this.code;
    }
}
