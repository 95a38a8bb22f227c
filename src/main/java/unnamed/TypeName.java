/*
 * Represents a Java type as a name that can be written out as source text, with optional
 * annotations. Primitive and void names are shared constants holding a raw name, and the common
 * boxed types are ClassName constants. Two entry points convert reflection Type objects and
 * annotation-processing TypeMirror objects into the matching subclass. Both recurse through array
 * components, type arguments and enclosing types, passing one type-variable map down the whole
 * walk. Equality and hashing rest on the rendered string, which toString builds once from the
 * annotations and emit and then caches.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ErrorType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.SimpleTypeVisitor7;

public class TypeName {
    public static final TypeName VOID = new TypeName("void");
    public static final TypeName BOOLEAN = new TypeName("boolean");
    public static final TypeName BYTE = new TypeName("byte");
    public static final TypeName SHORT = new TypeName("short");
    public static final TypeName INT = new TypeName("int");
    public static final TypeName LONG = new TypeName("long");
    public static final TypeName CHAR = new TypeName("char");
    public static final TypeName FLOAT = new TypeName("float");
    public static final TypeName DOUBLE = new TypeName("double");
    public static final ClassName OBJECT = ClassName.of("java.lang", "Object");
    public static final ClassName VOID_BOXED = ClassName.of("java.lang", "Void");
    public static final ClassName BOOLEAN_BOXED = ClassName.of("java.lang", "Boolean");
    public static final ClassName BYTE_BOXED = ClassName.of("java.lang", "Byte");
    public static final ClassName SHORT_BOXED = ClassName.of("java.lang", "Short");
    public static final ClassName INTEGER_BOXED = ClassName.of("java.lang", "Integer");
    public static final ClassName LONG_BOXED = ClassName.of("java.lang", "Long");
    public static final ClassName CHARACTER_BOXED = ClassName.of("java.lang", "Character");
    public static final ClassName FLOAT_BOXED = ClassName.of("java.lang", "Float");
    public static final ClassName DOUBLE_BOXED = ClassName.of("java.lang", "Double");
    /**
     * Null for instances built with the annotations-only constructor, and the base emit throws
     * AssertionError for those.
     */
    public final String rawName;
    public final List<AnnotationSpec> annotations;
    /**
     * Filled on the first toString call; equals and hashCode both go through it, so rendering
     * happens once per instance.
     */
    public String cachedString;

    public TypeName(String rawName) {
        this(rawName, new ArrayList());
    }

    public TypeName(List<AnnotationSpec> annotations) {
        this((String)null, (List)annotations);
    }

    public TypeName(String rawName, List<AnnotationSpec> annotations) {
        this.rawName = rawName;
        this.annotations = Util.immutableList(annotations);
    }

    public static TypeName unwrapArray(TypeName typeName) {
        // Strips one array level, so int[][] gives int[]; any non-array name gives null.
        return typeName instanceof ArrayTypeName?((ArrayTypeName)typeName).componentType:null;
    }

    public static TypeName fromType(Type type) {
        // Starts an empty map that resolveType passes unchanged into every recursive call.
        return resolveType(type, new LinkedHashMap());
    }

    public static TypeName resolveType(Type type, final Map<Type, TypeVariableName> typeVariables) {
        if(type instanceof Class) {
            Class typeMirror = (Class)type;
            // Primitive Class objects are matched by identity, so int.class maps to INT;
            // Void.class is not Void.TYPE and falls through to ClassName.of.
            if(type == Void.TYPE) {
                return VOID;
            } else if(type == Boolean.TYPE) {
                return BOOLEAN;
            } else if(type == Byte.TYPE) {
                return BYTE;
            } else if(type == Short.TYPE) {
                return SHORT;
            } else if(type == Integer.TYPE) {
                return INT;
            } else if(type == Long.TYPE) {
                return LONG;
            } else if(type == Character.TYPE) {
                return CHAR;
            } else if(type == Float.TYPE) {
                return FLOAT;
            } else if(type == Double.TYPE) {
                return DOUBLE;
            } else {
                // Arrays recurse on the component type, so String[][].class becomes an
                // ArrayTypeName wrapping another ArrayTypeName wrapping a ClassName.
                return (TypeName)(typeMirror.isArray()?ArrayTypeName.of(resolveType(typeMirror.getComponentType(), typeVariables)):ClassName.of(typeMirror));
            }
        } else if(type instanceof ParameterizedType) {
            return ParameterizedTypeName.fromParameterized((ParameterizedType)type, typeVariables);
        } else if(type instanceof WildcardType) {
            return WildcardTypeName.fromWildcard((WildcardType)type, typeVariables);
        } else if(type instanceof TypeVariable) {
            return TypeVariableName.fromTypeVariable((TypeVariable)type, typeVariables);
        } else if(type instanceof GenericArrayType) {
            return ArrayTypeName.fromGenericArray((GenericArrayType)type, typeVariables);
        } else {
            // Any other Type implementation is rejected.
            throw new IllegalArgumentException("unexpected type: " + type);
        }
    }

    public static TypeName fromMirror(TypeMirror mirror) {
        return resolveMirror(mirror, new LinkedHashMap());
    }

    public static TypeName resolveMirror(TypeMirror mirror, final Map<TypeParameterElement, TypeVariableName> typeVariables) {
        return (TypeName)mirror.accept(new SimpleTypeVisitor7<TypeName, Void>() {
            // Reached for mirror kinds this visitor does not override, such as executable or null
            // types.
            public TypeName defaultAction(TypeMirror e, Void p) {
                throw new IllegalArgumentException("Unexpected type mirror: " + e);
            }

            public ArrayTypeName visitArray(ArrayType t, Void p) {
                return ArrayTypeName.fromArrayMirror(t, typeVariables);
            }

            public TypeName visitDeclared(DeclaredType type, Void ignored) {
                ClassName rawType = ClassName.get((TypeElement)type.asElement());
                TypeMirror enclosingType = type.getEnclosingType();
                // Only inner, non-static classes with an enclosing type resolve that type; static
                // nested classes get null, so outer type arguments are not carried.
                TypeName enclosing = enclosingType.getKind()!= TypeKind.NONE && !type.asElement().getModifiers().contains(Modifier.STATIC)?(TypeName)enclosingType.accept(this, null):null;
                // Parameterized if the type has its own arguments or sits inside a parameterized
                // outer type, as with Outer<String>.Inner, which is built through nestedClass on
                // the enclosing ParameterizedTypeName.
                if(!type.getTypeArguments().isEmpty() || enclosing instanceof ParameterizedTypeName) {
                    List typeArgumentNames = new ArrayList();
                    Iterator iterator = type.getTypeArguments().iterator();

                    while(iterator.hasNext()) {
                        TypeMirror typeArgument = (TypeMirror)iterator.next();
                        typeArgumentNames.add(TypeName.resolveMirror(typeArgument, typeVariables));
                    }

                    return (TypeName)(enclosing instanceof ParameterizedTypeName?((ParameterizedTypeName)enclosing).nestedClass(rawType.getEnclosingName(), typeArgumentNames):new ParameterizedTypeName((ParameterizedTypeName)null, rawType, typeArgumentNames));
                } else {
                    // No arguments and no parameterized outer type leave the raw ClassName.
                    return rawType;
                }
            }

            public TypeName visitError(ErrorType t, Void p) {
                // ErrorType extends DeclaredType, so an unresolved type still yields a name from
                // its element.
                return this.visitDeclared(t, p);
            }

            public TypeName visitNoType(NoType t, Void p) {
                if(t.getKind() == TypeKind.VOID) {
                    return TypeName.VOID;
                } else {
                    // Non-void kinds such as NONE or PACKAGE go to visitUnknown, which in the
                    // standard visitor throws UnknownTypeException.
                    return (TypeName)super.visitUnknown(t, p);
                }
            }

            public TypeName visitPrimitive(PrimitiveType type, Void ignored) {
                switch(type.getKind()) {
                    case BOOLEAN:
                        return TypeName.BOOLEAN;
                    case BYTE:
                        return TypeName.BYTE;
                    case SHORT:
                        return TypeName.SHORT;
                    case INT:
                        return TypeName.INT;
                    case LONG:
                        return TypeName.LONG;
                    case CHAR:
                        return TypeName.CHAR;
                    case FLOAT:
                        return TypeName.FLOAT;
                    case DOUBLE:
                        return TypeName.DOUBLE;
                    default:
                        // The eight cases cover every primitive kind, so this is reached only for
                        // a non-primitive kind.
                        throw new AssertionError();
                }
            }

            public TypeName visitTypeVariable(javax.lang.model.type.TypeVariable t, Void p) {
                return TypeVariableName.fromVariableCached(t, typeVariables);
            }

            public TypeName visitWildcard(javax.lang.model.type.WildcardType t, Void p) {
                return WildcardTypeName.fromWildcardMirror(t, typeVariables);
            }
        }, null);
    }

    public static List<TypeName> fromTypes(Type[] types, Map<Type, TypeVariableName> variables) {
        // Preallocated to the array length; each entry is resolved in order with the same
        // variables map.
        ArrayList result = new ArrayList(types.length);
        Type[] typeArray = types;
        int length = types.length;

        for(int index = 0; index < length; ++index) {
            Type type = typeArray[index];
            result.add(resolveType(type, variables));
        }

        return result;
    }

    /**
     * Two names are equal only if they have the same runtime class and render the same text,
     * annotations included, so int and an annotated int differ.
     */
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o == null) {
            return false;
        } else if(this.getClass() != o.getClass()) {
            return false;
        } else {
            return this.toString().equals(o.toString());
        }
    }

    /**
     * Hashes the same rendered string that equals compares, keeping the two consistent.
     */
    public final int hashCode() {
        return this.toString().hashCode();
    }

    /**
     * Writes each annotation followed by a space, then the type itself, into a StringBuilder via
     * CodeWriter; writing to a StringBuilder does not raise IOException, so the catch rethrows it
     * as AssertionError.
     */
    public final String toString() {
        String result = this.cachedString;
        if(result == null) {
            try {
                StringBuilder ex = new StringBuilder();
                CodeWriter codeWriter = new CodeWriter(ex);
                this.emitAnnotations(codeWriter);
                this.emit(codeWriter);
                result = ex.toString();
                this.cachedString = result;
            } catch (IOException e) {
                throw new AssertionError();
            }
        }

        return result;
    }

    /**
     * Returns a new plain TypeName with this name's annotations followed by the given ones; this
     * instance is left unchanged.
     */
    public TypeName withAnnotations(List<AnnotationSpec> annotations) {
        Util.checkNotNull(annotations, "annotations == null");
        return new TypeName(this.rawName, this.concatAnnotations(annotations));
    }

    public final TypeName withAnnotations(AnnotationSpec... annotations) {
        return this.withAnnotations(Arrays.asList(annotations));
    }

    public final List<AnnotationSpec> concatAnnotations(List<AnnotationSpec> useAnnotations) {
        // Copies the current list before appending, so the stored annotations are never modified.
        ArrayList allAnnotations = new ArrayList(this.annotations);
        allAnnotations.addAll(useAnnotations);
        return allAnnotations;
    }

    public CodeWriter emit(CodeWriter out) throws IOException {
        if (this.rawName == null) {
            throw new AssertionError();
        } else {
            return out.emit(this.rawName);
        }
    }

    public CodeWriter emitAnnotations(CodeWriter out) throws IOException {
        Iterator iterator = this.annotations.iterator();

        while(iterator.hasNext()) {
            AnnotationSpec annotation = (AnnotationSpec)iterator.next();
            annotation.emit(out, true);
            out.append(" ");
        }

        return out;
    }

    public boolean hasAnnotations() {
        return !this.annotations.isEmpty();
    }

    /**
     * Uses equals, so only unannotated boxed names of the same class match; Void is not counted.
     */
    public boolean isBoxedPrimitive() {
        return this.equals(BOOLEAN_BOXED) || this.equals(BYTE_BOXED) || this.equals(SHORT_BOXED) || this.equals(INTEGER_BOXED) || this.equals(LONG_BOXED) || this.equals(CHARACTER_BOXED) || this.equals(FLOAT_BOXED) || this.equals(DOUBLE_BOXED);
    }

    public boolean hasName() {
        // VOID is excluded by identity, and names with a null rawName count as unnamed.
        return this.rawName != null && this != VOID;
    }

    public TypeName withoutAnnotations() {
        // Keeps the raw name with an empty annotation list.
        return new TypeName(this.rawName);
    }
}
