/*
 * Declares a reflective view of a type in two parallel families. One gives plain java.lang.reflect
 * lookups named as on Class: fields, methods, constructors, modifiers and kind checks. The other
 * gives lookups that return descriptor objects such as FieldInfo, MethodInfo, ConstructorInfo,
 * NestedInfo and RecordInfo. The families match up by name, for example getField with getFieldInfo
 * and getDeclaredMethods with getDeclaredMethodInfos. Related types, such as the superclass,
 * interfaces, component and enclosing types and type arguments, come back as ReflectType, so
 * callers can keep navigating without returning to Class.
 */
package unnamed;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/* Reflective view of a type: the java.lang.Class queries plus extra member descriptors. */
public interface  ReflectType<T> extends Type, AnnotatedElement {
    ReflectType<?> getSuperclass();

    /**
     * A varargs list of MemberKind values selects which kinds of members are returned.
     */
    ReflectMember[] getDeclaredMembers(MemberKind... kinds);

    FieldInfo[] getDeclaredFieldInfos();

    MethodInfo[] getDeclaredMethodInfos();

    /**
     * Every by-name lookup for nested types, members, fields, methods and constructors declares a
     * checked not-found exception, so callers must handle a missing name.
     */
    NestedInfo getDeclaredNestedInfo(String name) throws NoSuchNestedException;

    /**
     * Info lookups take a target type in addition to any parameter types, unlike the plain Method
     * and Constructor lookups, which take only parameter types.
     */
    ConstructorInfo getDeclaredConstructorInfo(ReflectType<?> target, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

    Method getDeclaredMethod(String name, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

    Constructor[] getConstructors();

    Constructor[] getDeclaredConstructors();

    Field getDeclaredField(String name) throws NoSuchFieldException;

    Field[] getDeclaredFields();

    Method[] getDeclaredMethods();

    Constructor getEnclosingConstructor();

    Method getEnclosingMethod();

    /**
     * Declared as T[], so enum constants come back in the type's own element type.
     */
    T[] getEnumConstants();

    Field getField(String name) throws NoSuchFieldException;

    Field[] getFields();

    Method[] getMethods();

    int getModifiers();

    String getName();

    Package getPackage();

    /**
     * Type parameters are typed against Class<T> rather than ReflectType, in the same shape as
     * Class.getTypeParameters.
     */
    TypeVariable<Class<T>>[] getTypeParameters();

    boolean isAnnotationType();

    FieldInfo getDeclaredFieldInfo(String name, ReflectType<?> target) throws NoSuchFieldException;

    boolean isArray();

    boolean isEnum();

    boolean isInstance(Object obj);

    boolean isInterface();

    boolean isLocalClass();

    boolean isMemberClass();

    boolean isPrimitive();

    Type getGenericSuperType();

    ReflectMember getDeclaredMember(String name) throws NoSuchMemberException;

    ReflectType<?> getComponentType();

    RecordInfo getRecordInfo();

    NestedInfo[] getDeclaredNestedInfos();

    /**
     * getRawType returns the underlying Class<T> for code that needs the plain JDK type.
     */
    Class<T> getRawType();

    AnnotationInfo[] getAnnotationInfos();

    ReflectType<?> getEnclosingType();

    ReflectType<?>[] getInterfaceTypes();

    ConstructorInfo[] getDeclaredConstructorInfos();

    FieldInfo getFieldInfo(String name, ReflectType<?> target) throws NoSuchFieldException;

    ConstructorInfo[] getConstructorInfos();

    ModifierInfo[] getModifierInfos();

    ConstructorInfo getConstructorInfo(ReflectType<?> target, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

    NestedInfo[] getNestedInfos();

    NestedInfo getNestedInfo(String name) throws NoSuchNestedException;

    ReflectType<?>[] getTypeArguments();

    ReflectMember[] getMembers(MemberKind... kinds);

    ReflectType<?>[] getEnclosedTypes();

    MethodInfo getDeclaredMethodInfo(String name, ReflectType<?> target, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

    boolean isFinalType();

    EnumInfo[] getEnumInfos();

    Method getMethod(String name, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

    ParameterInfo[] getParameterInfos();

    boolean isNestedType();

    Constructor getDeclaredConstructor(ReflectType<?>... parameterTypes) throws NoSuchMethodException;

    ReflectMember getMember(String name) throws NoSuchMemberException;

    MethodInfo getMethodInfo(String name, ReflectType<?> target, ReflectType<?>... parameterTypes) throws NoSuchMethodException;

    FieldInfo[] getFieldInfos();

    MethodInfo[] getMethodInfos();

    Constructor getConstructor(ReflectType<?>... parameterTypes) throws NoSuchMethodException;

    AnnotationEntry[] getAnnotationEntries();
}
