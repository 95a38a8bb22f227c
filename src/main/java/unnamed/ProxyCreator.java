/*
 * Builds a ProxyClass from a ClassPool and hook, optionally through an explicit ClassLoader.
 */
package unnamed;

public interface ProxyCreator {
    ProxyClass createProxy(ClassPool cl, ClassLoaderHook clHook);
    ProxyClass createProxyWithLoader(ClassLoader loader, ClassPool cl, ClassLoaderHook clHook);
}
