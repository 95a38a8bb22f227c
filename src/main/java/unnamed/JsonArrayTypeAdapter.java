/*
 * Converts Java arrays to and from a JSON array form. Serializing reads the array reflectively and
 * serializes each element into a list; deserializing allocates an array of the target component
 * type and fills it with each JSON element converted to that type.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonArrayTypeAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public final boolean supports(Class<?> cls) {
        return cls.isArray();
    }

    @Override
    public final Object toList(Object obj) {
        // Reflective access handles arrays of both reference and primitive types.
        int length = Array.getLength(obj);
        List list = new ArrayList();
        for (int i = 0; i < length; i++) {
            list.add(JsonSerialization.serialize(Array.get(obj, i)));
        }
        return list;
    }

    @Override
    public final Object fromJson(Object obj, Type type) {
        // Input whose class is not exactly this JSON array class yields null rather than an error.
        if (!obj.getClass().equals(org.json.alipay.a_2.class)) {
            return null;
        }
        org.json.alipay.a_2 jsonArray = (org.json.alipay.a_2) obj;
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        // The type must be a plain array class such as String[]; its component type drives both
        // the allocation and each element's conversion.
        Class component = ((Class) type).getComponentType();
        int size = jsonArray.a();
        Object ret = Array.newInstance(component, size);
        for (int i = 0; i < size; i++) {
            Object object = jsonArray.a(i);
            Object value = JsonDeserialization.deserialize(object, component);
            Array.set(ret, i, value);
        }
        return ret;
    }
}
