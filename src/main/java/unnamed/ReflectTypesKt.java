/*
 * Converts Kotlin type descriptions (KType) into java.lang.reflect Type objects and builds
 * readable names for them. createJavaType dispatches on the classifier: type parameters become
 * type variables, classes without arguments stay plain classes, arrays become a class or a generic
 * array type, and other generic classes go to createParameterizedType, which rebuilds owner chains
 * for nested and inner classes. typeArgumentToJava maps each projection's variance to an invariant
 * type or a bounded wildcard, recursing back into createJavaType. javaType first reuses a Java
 * type already held by a KTypeBase.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.internal.LowPriorityInOverloadResolution;

import org.jetbrains.annotations.NotNull;

public final class ReflectTypesKt {
    public static final Type toJavaType(KType $this$toJavaType, boolean isJvm) {
        return createJavaType($this$toJavaType, isJvm);
    }

    public static final String javaTypeName(Type $this$javaTypeName) {
        return typeName($this$javaTypeName);
    }

    @ExperimentalStdlibApi
    public static final Type createJavaType(KType type, boolean isJvm) {
        KClassifier classifier = type.getClassifier();
        Type javaType;
        if (classifier instanceof KTypeParameter) {
            javaType = new TypeVariableImpl((KTypeParameter) classifier);
        } else if (!(classifier instanceof KClass)) {
            throw new UnsupportedOperationException("Unsupported type classifier: " + type);
        } else {
            // isJvm selects between two JvmClassMappingKt mappings; javaType passes false at top
            // level, while type arguments are converted with true.
            Class<?> jClass = isJvm ? JvmClassMappingKt.vve((KClass) classifier) : JvmClassMappingKt.vvc((KClass) classifier);
            List<KTypeProjection> arguments = type.getArguments();
            if (arguments.isEmpty()) {
                javaType = jClass;
            } else if (jClass.isArray()) {
                // Arrays of primitives map directly to their own array class whatever the
                // arguments say.
                if (jClass.getComponentType().isPrimitive()) {
                    javaType = jClass;
                } else {
                    // A null result raises the exception below, which requires exactly one array
                    // type argument.
                    KTypeProjection argument = Arrays2.singleOrNull(arguments);
                    if (argument == null) {
                        throw new IllegalArgumentException("kotlin.Array must have exactly one type argument: " + type);
                    }
                    KVariance variance = argument.vva();
                    KType projectionType = argument.vvb();
                    // A null variance is a star projection, so the raw array class is used.
                    if (variance == null) {
                        javaType = jClass;
                    } else {
                        switch (variance) {
                            case IN:
                                javaType = jClass;
                                break;
                            case OUT:
                            case INVARIANT:
                                Intrinsics.checkNotNull(projectionType);
                                Type javaElementType = toJavaType(projectionType, false);
                                // When the element converts to a plain Class the array class
                                // already describes it; otherwise, e.g. Array<List<String>>, a
                                // GenericArrayType wraps the parameterized element.
                                javaType = !(javaElementType instanceof Class) ? new GenericArrayTypeImpl(javaElementType) : jClass;
                                break;
                            default:
                                throw new BleRuntimeException();
                        }
                    }
                }
            } else {
                javaType = createParameterizedType(jClass, arguments);
            }
        }
        return javaType;
    }

    /**
     * Bit 0 of mask marks isJvm as omitted, which then defaults to false; javaType calls this with
     * mask 1.
     */
    public static Type createJavaType$default(KType type, boolean isJvm, int mask, Object marker) {
        return createJavaType(type, (mask & 1) != 0 ? false : isJvm);
    }

    @ExperimentalStdlibApi
    public static final Type createParameterizedType(Class<?> ownerClassifier, List<KTypeProjection> arguments) {
        Class<?> ownerDeclaringClass = ownerClassifier.getDeclaringClass();
        // Top-level class: the parameterized type gets no owner.
        if (ownerDeclaringClass == null) {
            ArrayList typeArguments = new ArrayList(Collections2.collectionSizeOrDefault(arguments, 10));
            for (KTypeProjection projection : arguments) {
                typeArguments.add(typeArgumentToJava(projection));
            }
            return new ParameterizedTypeImpl(ownerClassifier, null, typeArguments);
        } else if (Modifier.isStatic(ownerClassifier.getModifiers())) {
            ArrayList staticTypeArguments = new ArrayList(Collections2.collectionSizeOrDefault(arguments, 10));
            for (KTypeProjection projection : arguments) {
                staticTypeArguments.add(typeArgumentToJava(projection));
            }
            return new ParameterizedTypeImpl(ownerClassifier, ownerDeclaringClass, staticTypeArguments);
        } else {
            // inner class: own type parameters come first, the rest belong to the enclosing class
            int instanceParametersCount = ownerClassifier.getTypeParameters().length;
            // E.g. Outer<A>.Inner<B> arrives as [B, A]; Inner has one type parameter, so [A]
            // recursively builds the owner Outer<A> and [B] stays with Inner.
            Type owner = createParameterizedType(ownerDeclaringClass, arguments.subList(instanceParametersCount, arguments.size()));
            ArrayList instanceTypeArguments = new ArrayList<>(Collections2.collectionSizeOrDefault(arguments.subList(0, instanceParametersCount), 10));
            for (KTypeProjection projection : arguments.subList(0, instanceParametersCount)) {
                instanceTypeArguments.add(typeArgumentToJava(projection));
            }
            return new ParameterizedTypeImpl(ownerClassifier, owner, instanceTypeArguments);
        }
    }

    @NotNull
    public static final Type javaType(@NotNull KType $receiver) {
        Type type;
        Intrinsics.vvp($receiver, "$this$javaType");
        // Skips conversion when the KType already carries a Java type.
        if (($receiver instanceof KTypeBase) && (type = ((KTypeBase) $receiver).getJavaType()) != null) {
            return type;
        }
        return createJavaType$default($receiver, false, 1, null);
    }

    @ExperimentalStdlibApi
    @SinceKotlin(version = "1.4")
    @LowPriorityInOverloadResolution
    public static void checkTypeSupported(KType type) {
    }

    @ExperimentalStdlibApi
    public static void checkArgumentSupported(KTypeProjection $receiver) {
    }

    public static final Type typeArgumentToJava(KTypeProjection type) {
        Type result;
        KVariance variance = type.vvh();
        Type noBound = null;
        // Null variance is the star projection, mapped to the shared star wildcard.
        if (variance == null) {
            result = WildcardTypeImpl.Companion.getSTAR();
        } else {
            KType projectionType = type.vvg();
            Intrinsics.checkNotNull(projectionType);
            switch (variance) {
                case INVARIANT:
                    result = createJavaType(projectionType, true);
                    break;
                case IN:
                    // IN puts the converted type in the second slot, the lower bound, like ? super
                    // T; OUT below fills the first slot, like ? extends T.
                    result = new WildcardTypeImpl(noBound, createJavaType(projectionType, true));
                    break;
                case OUT:
                    result = new WildcardTypeImpl(createJavaType(projectionType, true), noBound);
                    break;
                default:
                    throw new BleRuntimeException();
            }
        }
        return result;
    }

    public static final String typeName(Type type) {
        String simpleName;
        if (type instanceof Class) {
            Class cls = (Class) type;
            if (cls.isArray()) {
                // Follows component types until null; e.g. String[][] yields String[][], String[],
                // String, so the name is java.lang.String plus two [] pairs.
                Sequence $this$typeName_u24lambda_u2d9 = SequenceBuilders.generateSequence(type, ComponentTypeFunction.INSTANCE);
                simpleName = ((Class) SequenceOps.last($this$typeName_u24lambda_u2d9)).getName() + StringOps.repeat("[]", SequenceOps.count($this$typeName_u24lambda_u2d9) - 1);
            } else {
                simpleName = cls.getName();
            }
            Intrinsics.vvo(simpleName, "if (type.isArray) {\n    \u2026\n        } else type.name");
        } else {
            // Non-class types such as parameterized or wildcard types use their own toString.
            simpleName = type.toString();
        }
        return simpleName;
    }
}
