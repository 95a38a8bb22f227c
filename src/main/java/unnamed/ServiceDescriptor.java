/*
 * Describes a service binding as an interface class, an implementation class and a singleton flag.
 * Builder validates both classes and defaults the singleton flag from the Singleton annotation on
 * the implementation. setSingleton can override that flag, and build copies the three values into
 * a new ServiceDescriptor.
 */
package unnamed;

import com.huawei.agconnect.annotation.Singleton;

import java.lang.reflect.Modifier;

public class ServiceDescriptor {
    public boolean singleton;
    public Class<?> implType;
    public Class<?> interfaceType;

    public ServiceDescriptor(Class interfaceType, Class implType, AccessMarker accessMarker) {
        this(interfaceType, implType);
    }

    /**
     * Writes the flag on the given descriptor and returns the same value; Builder.build uses it
     * because the descriptor has no instance setter.
     */
    public static boolean setSingleton(ServiceDescriptor serviceDescriptor, boolean singleton) {
        serviceDescriptor.singleton = singleton;
        return singleton;
    }

    /**
     * Uses one class as both interface and implementation, so that class must itself be public and
     * not an interface.
     */
    public static Builder builderFor(Class<?> type) {
        return new Builder(type, type, null);
    }

    public static Builder builder(Class<?> interfaceType, Class<?> implType) {
        return new Builder(interfaceType, implType, null);
    }

    public Class<?> getInterfaceType() {
        return this.interfaceType;
    }

    public Class<?> getImplType() {
        return this.implType;
    }

    public boolean isSingleton() {
        return this.singleton;
    }

    public ServiceDescriptor(Class<?> interfaceType, Class<?> implType) {
        this.interfaceType = interfaceType;
        this.implType = implType;
    }

    public static class Builder {
        public boolean singleton;
        public Class<?> implType;
        public Class<?> interfaceType;

        public Builder(Class interfaceType, Class implType, AccessMarker accessMarker) {
            this(interfaceType, implType);
        }

        public ServiceDescriptor build() {
            ServiceDescriptor serviceDescriptor = new ServiceDescriptor(this.interfaceType, this.implType, null);
            ServiceDescriptor.setSingleton(serviceDescriptor, this.singleton);
            return serviceDescriptor;
        }

        public Builder setSingleton(boolean singleton) {
            this.singleton = singleton;
            return this;
        }

        public Builder(Class<?> interfaceType, Class<?> implType) {
            // Throws IllegalArgumentException for a null class or for an implementation that is an
            // interface or not public; passing an interface type as implType, for example, fails
            // here.
            if (interfaceType == null) {
                throw new IllegalArgumentException("the interface parameter cannot be NULL");
            }
            if (implType == null) {
                throw new IllegalArgumentException("the clazz parameter cannot be NULL");
            }
            if (implType.isInterface() || !Modifier.isPublic(implType.getModifiers())) {
                throw new IllegalArgumentException("the clazz parameter must be interface type and public");
            }
            this.interfaceType = interfaceType;
            this.implType = implType;
            // The default comes from the annotation and can be changed with setSingleton before
            // build.
            this.singleton = implType.isAnnotationPresent(Singleton.class);
        }
    }
}
