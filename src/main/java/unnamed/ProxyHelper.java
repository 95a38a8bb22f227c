/*
 * Builds a dynamic proxy for one interface. Void calls made off the main thread are queued to the
 * main looper, and every other call runs straight through on the caller's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a listener so its calls, made on the device threads, run on the main thread where views
 * may be touched. Calls that answer a value run at once.
 */
public final class ProxyHelper {
    /**
     * One Handler on the main looper serves every proxy, so queued calls run in the order they
     * were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public static <T> T create(final T target, Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                // Object methods such as equals and toString, calls that return a value, and calls
                // already on the main thread run directly, so their result goes back to the
                // caller.
                if (method.getDeclaringClass() == Object.class || method.getReturnType() != void.class
                        || Looper.myLooper() == Looper.getMainLooper()) {
                    return method.invoke(target, args);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The args array is captured as passed. An exception from the target
                            // is printed, not rethrown, because no caller is waiting.
                            method.invoke(target, args);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A queued void call returns null at once, before the target has run.
                return null;
            }
        });
    }
}
