/*
 * Models an explicit this(...) or super(...) call as a MethodCallExpression. It resolves its
 * target through the target type's constructor lookup with its arguments, refuses getLabel with a
 * CompileException2, and names itself "super" or "this" according to isSuper.
 */
package unnamed;

public class ConstructorCallExpression
        extends MethodCallExpression
{
    public ConstructorCallExpression(int arity, CodeWriter code, ClassFile cls, Expression expr)
    {
        super(arity, code, cls, expr);
    }

    public MethodInfo getConstructor() throws CompileException2
    {
        return getTargetType().findConstructor(this.getArguments());
    }

    @Override
    public Label getLabel()
            throws CompileException2
    {
        throw new CompileException2("this is a constructor call.  Call getConstructor().");
    }

    @Override
    public String getName()
    {
        return this.isSuper() ? "super" : "this";
    }

    @Override
    public boolean isSuper()
    {
        return super.isSuper();
    }
}
