/*
 * Callback that receives the target object, the invoked Method, a second Method and the arguments,
 * and returns a result or throws any Throwable.
 */
package unnamed;

import java.lang.reflect.Method;

public interface MethodInterceptor {
    Object intercept(Object o,
                     Method method,
                     Method methodProxy,
                     Object[] args)
            throws Throwable;
}
