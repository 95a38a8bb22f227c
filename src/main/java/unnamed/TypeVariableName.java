/*
 * Represents a named type variable with its bounds and annotations, built from reflection types,
 * annotation-processing elements or a plain name. The cached factories look up a caller-supplied
 * map and, on a miss, insert the new instance before resolving its bounds, then fill the bounds
 * list behind an unmodifiable view. Emitting writes only the name, while the bounds travel with
 * the instance.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.type.TypeMirror;

public final class TypeVariableName extends TypeName {
  public final String name;
  public final List<TypeName> bounds;

  public TypeVariableName(String name, List<TypeName> bounds) {
    this(name, bounds, new ArrayList<>());
  }

  /**
   * Rejects any bound for which hasName() is true or that equals VOID; the list is stored as
   * given, not copied.
   */
  public TypeVariableName(String name, List<TypeName> bounds,
                          List<AnnotationSpec> annotations) {
    super(annotations);
    this.name = Util.checkNotNull(name, "name == null");
    this.bounds = bounds;

    for (TypeName bound : bounds) {
      Util.checkArgument(!bound.hasName() && bound != VOID,
          "invalid bound: %s", bound);
    }
  }

  public static TypeVariableName create(String name, List<TypeName> bounds) {
    // Copying leaves the caller's list untouched; remove drops only the first OBJECT entry.
    bounds = new ArrayList<>(bounds);
    // Strip java.lang.Object from bounds if it is present.
    bounds.remove(OBJECT);
    return new TypeVariableName(name, Collections.unmodifiableList(bounds));
  }

  public static TypeVariableName ofName(String name) {
    return create(name, Collections.emptyList());
  }

  public static TypeVariableName fromTypeVariable(TypeVariable<?> typeVariable,
                                                  Map<Type, TypeVariableName> map){
    TypeVariableName result = map.get(typeVariable);
    if(result == null) {
      // Registered before resolving bounds so that self-referencing bounds resolve to this instance
      List<TypeName> bounds = new ArrayList<>();
      // The list handed to the constructor is still empty, so its per-bound checks run on nothing;
      // bounds added below show through the unmodifiable view held by the instance.
      result = new TypeVariableName(
              typeVariable.getName(),
              Collections.unmodifiableList(bounds)
      );

      map.put(typeVariable, result);
      for (Type type: typeVariable.getBounds()) {
        bounds.add(resolveType(type, map));
      }
      bounds.remove(OBJECT);
    }
    return result;
  }

  /**
   * Uses no cache, so each call builds a new instance.
   */
  public static TypeVariableName fromElement(TypeParameterElement element) {
    String name = element.getSimpleName().toString();
    List<? extends TypeMirror> boundsMirrors = element.getBounds();

    List<TypeName> bounds = new ArrayList<>();
    for (TypeMirror mirror: boundsMirrors) {
      bounds.add(TypeName.fromMirror(mirror));
    }
    return create(name, bounds);
  }

  public static TypeVariableName fromVariable(javax.lang.model.type.TypeVariable variable) {
    return fromElement((TypeParameterElement) variable.asElement());
  }

  public static TypeVariableName fromVariableCached(
          javax.lang.model.type.TypeVariable variable,
          Map<TypeParameterElement, TypeVariableName> classResolverMap) {

    TypeParameterElement element = (TypeParameterElement) variable.asElement();
    TypeVariableName result = classResolverMap.get(element);

    if(result == null) {
      List<TypeName> bounds = new ArrayList<>();
      result = new TypeVariableName(
              element.getSimpleName().toString(),
              Collections.unmodifiableList(bounds)
      );
      classResolverMap.put(element, result);
      for (TypeMirror mirror: element.getBounds()) {
        bounds.add(resolveMirror(mirror, classResolverMap));
      }
      bounds.remove(OBJECT);
    }
    return result;
  }

  @Override
  public CodeWriter emit(CodeWriter out)
          throws IOException {
    return out.emitName(name);
  }

  @Override
  public TypeName withoutAnnotations() {
    // Drops annotations by using the two-argument constructor, which supplies a fresh empty list.
    return new TypeVariableName(name, bounds);
  }

  @Override
  public TypeVariableName withAnnotations(List<AnnotationSpec> annotations) {
    return new TypeVariableName(name, bounds, annotations);
  }
}
