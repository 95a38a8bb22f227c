/*
 * Forwards instance calls to a shared InvokeHandle together with index and state, while the static
 * path always throws StaticInvokeException.
 */
package unnamed;

public class MethodInvoker
{
    public InvokeHandle handle;
    public int index;

    public static Object invokeStatic(Object[] args, int state) throws StaticInvokeException
	{
		throw new StaticInvokeException("cannot call a static method.");
	}

    public Object invoke(Object[] args, int state)
    {
        return handle.invoke(index, state, args);
    }
}
