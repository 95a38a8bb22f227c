/*
 * Reflection view of a method that mirrors the java.lang.reflect.Method accessors. Return,
 * parameter and exception types come back as ReflectClass wrappers, while the generic forms stay
 * java.lang.reflect Type values.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 方法的反射类(和 java.lang.reflect.Method 对应).
 */
public interface ReflectMethod extends ReflectMember {
    String getName();

    ReflectClass<?> getReturnType();

    /**
     * 获取泛型参数
     */
    TypeVariable<Method>[] getTypeParameters();

    /**
     * 获取参数的类型
     */
    ReflectClass<?>[] getParameterTypes();

    /**
     * 获取泛型返回类型
     */
    Type getGenericReturnType();

    /**
     * 获取声明的异常类型
     */
    ReflectClass<?>[] getExceptionTypes();

    /**
     * 获取泛型参数的类型
     */
    Type[] getGenericParameterTypes();
}
