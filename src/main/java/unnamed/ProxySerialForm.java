package unnamed;

import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;

/**
 * Serialized form of a proxy instance. A proxied object is serialized
 * into this form.
 */
public class ProxySerialForm implements Serializable {
    public byte[] classBytes;
    public String superClassName;
    public String[] interfaceNames;
    public MethodInterceptor handler;

    public ProxySerialForm(Class clazz, byte[] bytecode, MethodInterceptor h) {
        classBytes = bytecode;
        handler = h;
        superClassName = clazz.getSuperclass().getName();
        Class[] infs = clazz.getInterfaces();
        int n = infs.length;
        interfaceNames = new String[n];
        // j counts the names kept, packing them at the front of the array.
        int j = 0;
        String setterIntf = ProxyMarker.class.getName();
        String genericProxy = ProxyBase.class.getName();
        for (int i = 0; i < n; i++) {
            String name = infs[i].getName();
            // ProxyMarker and ProxyBase are left out, so readResolve passes only the remaining
            // interfaces to setInterfaces.
            if (!name.equals(setterIntf) && !name.equals(genericProxy)) {
                interfaceNames[j++] = name;
            }

        }
        // Trims the unused tail. For example, interfaces {Runnable, ProxyMarker, ProxyBase} give a
        // length-3 array that becomes ["java.lang.Runnable"].
        interfaceNames = Arrays.copyOf(interfaceNames, j);

    }

    /*
     * Creates a proxy instance of a class returned by loading
     * classBytes and sets its handler.
     */
    public Object readResolve() throws ObjectStreamException {

        try {
            int n = interfaceNames.length;
            Class[] infs = new Class[n];
            for (int i = 0; i < n; i++) {
                infs[i] =
                        loadClass(interfaceNames[i]);
            }

            ProxyClassFactory f = new ProxyClassFactory();
            f.setSuperclass(loadClass(superClassName));
            f.setInterfaces(infs);
            Class c = f.defineClass(classBytes);
            // newInstance needs an accessible no-argument constructor, and its failures are turned
            // into stream exceptions below.
            ProxyBase proxy = (ProxyBase) c.newInstance();
            proxy.setHandler(handler);
            return proxy;
        } catch (ClassNotFoundException cnf) {
            throw new InvalidClassException(cnf.getMessage());
        } catch (InstantiationException ie) {
            throw new InvalidObjectException(ie.getMessage());
        } catch (IllegalAccessException iae) {
            throw new InvalidClassException(iae.getMessage());
        }
    }

    public Class loadClass(final String className) throws ClassNotFoundException {
        try {
            return (Class) AccessController.doPrivileged(new PrivilegedExceptionAction() {
                @Override
                public Object run() throws Exception {
                    // use the calling thread’s context ClassLoader
                    ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    // Passing true runs the static initializers of the class being loaded.
                    return Class.forName(className, true, cl);
                }
            });
        } catch (PrivilegedActionException pae) {
            // Any failure, including a class that cannot be found, comes out as an unchecked
            // RuntimeException with the original exception as its cause.
            throw new RuntimeException("cannot load the class: " + className, pae.getException());
        }
    }
}
