/*
 * Converts between JSON arrays and Java arrays of objects or primitives, handing each element to
 * an adapter for the component type. FACTORY takes a requested type, accepts only array types,
 * looks up the component adapter through the Gson2 instance and builds an ArrayTypeAdapter around
 * it. read collects elements into a list before building the array, and write walks any array
 * reflectively.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapt an array of objects or primitives.
 */
public final class ArrayTypeAdapter<E> extends TypeAdapter2<Object> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter2<T> create(Gson2 gson, TypeToken2<T> typeToken) {
      Type type = typeToken.getType();
      // Anything that is neither a generic array type nor an array class, such as String or
      // List<String>, gets null here.
      if (!(type instanceof GenericArrayType || type instanceof Class && ((Class<?>) type).isArray())) {
        return null;
      }

      Type componentType = GsonTypes.getArrayComponentType(type);
      TypeAdapter2<?> componentTypeAdapter = gson.getAdapter(TypeToken2.get(componentType));
      return (TypeAdapter2) new ArrayTypeAdapter(
          gson, componentTypeAdapter, GsonTypes.getRawType(componentType));
    }
  };

  public final Class<E> componentClass;
  public final TypeAdapter2<E> componentTypeAdapter;

  public ArrayTypeAdapter(Gson2 context, TypeAdapter2<E> componentTypeAdapter,
      Class<E> componentClass) {
    this.componentTypeAdapter =
        new RuntimeTypeWrapper<>(context, componentTypeAdapter, componentClass);
    this.componentClass = componentClass;
  }

  @Override public Object read(JsonReader2 in) throws IOException {
    if (in.peek() == JsonToken2.NULL) {
      in.nextNull();
      return null;
    }

    // The element count is only known once the JSON array ends, so elements are buffered first;
    // e.g. [1,2,3] with an int component gives a list of three boxed values, then an int[3].
    List<E> list = new ArrayList<>();
    in.beginArray();
    while (in.hasNext()) {
      E instance = componentTypeAdapter.read(in);
      list.add(instance);
    }
    in.endArray();

    Object array = Array.newInstance(componentClass, list.size());
    for (int i = 0; i < list.size(); i++) {
      // Array.set unboxes into primitive arrays, so a null element in an int[] makes it throw
      // IllegalArgumentException.
      Array.set(array, i, list.get(i));
    }
    return array;
  }

  @SuppressWarnings("unchecked") // Uses reflection on arrays
  @Override public void write(JsonWriter2 out, Object array) throws IOException {
    if (array == null) {
      out.nullValue();
      return;
    }

    out.beginArray();
    int length = Array.getLength(array);
    for (int i = 0; i < length; i++) {
      // Array.get boxes primitive elements, which is why the unchecked cast to E holds.
      E value = (E) Array.get(array, i);
      componentTypeAdapter.write(out, value);
    }
    out.endArray();
  }
}
