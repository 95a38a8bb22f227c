/*
 * A scope clause that returns the scope it was built with and prints itself as the fixed text
 * issingleton().
 */
package unnamed;

public class SingletonBinding implements ScopeClause {
    public final Scope scope;

    public SingletonBinding(Scope scope) {
        this.scope = scope;
    }

    @Override
    public Scope getScope() {
        return this.scope;
    }

    @Override
    public String toString() {
        return "issingleton()";
    }
}
