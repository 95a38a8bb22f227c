/*
 * Builds a TypeAdapter2 for any non-primitive class by reflecting over the fields it declares and
 * those of every superclass below Object. create pairs an ObjectConstructor with the
 * name-to-BoundField map from getBoundFields. ReflectiveAdapter then reads a JSON object by
 * constructing one instance and handing each known name to its BoundField, and writes by visiting
 * the bound fields in map order. Each BoundField uses the adapter built from the field's
 * JsonAdapter annotation when one is produced, otherwise the context's adapter for the resolved
 * field type.
 */
package unnamed;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Type adapter factory that reflects over the fields of a class.
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Fixed at construction: constructorConstructor supplies instance constructors and feeds
     * JsonAdapter creation, fieldNamingPolicy names fields without SerializedName, excluder
     * decides which fields take part, and jsonAdapterAnnotations turns a JsonAdapter annotation
     * into an adapter.
     */
    public final ConstructorConstructor constructorConstructor;
    public final FieldNamingStrategy fieldNamingPolicy;
    public final Excluder excluder;
    public final JsonAdapterAnnotations jsonAdapterAnnotations;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
                                        FieldNamingStrategy fieldNamingPolicy, Excluder excluder,
                                        JsonAdapterAnnotations jsonAdapterAnnotations) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.jsonAdapterAnnotations = jsonAdapterAnnotations;
    }

    /**
     * Binds one JSON name to a field. An adapter built from JsonAdapter is used as-is in
     * both directions. Otherwise the context adapter is used, and on write it is wrapped so the
     * value's runtime type can be chosen.
     */
    private BoundField createBoundField(
            final Gson2 context, final Field field, final String name,
            final TypeToken2<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = PrimitiveTypes.isPrimitive(fieldType.getRawType());

        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter2<?> mapped = null;
        if (annotation != null) {
            mapped = jsonAdapterAnnotations.create(constructorConstructor, context, fieldType, annotation);
        }
        // jsonAdapterPresent is also false when the annotation exists but create returns null, and
        // then the context adapter is used just as for an unannotated field.
        final boolean jsonAdapterPresent = mapped != null;
        if (mapped == null) mapped = context.getAdapter(fieldType);

        final TypeAdapter2<?> typeAdapter = mapped;
        return new BoundField(name, serialize, deserialize) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void writeField(JsonWriter out, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                // Without a JsonAdapter adapter, a new RuntimeTypeAdapterWrapper is built on every
                // write from the context, the declared adapter and the declared field type.
                TypeAdapter2 t =
                        jsonAdapterPresent ? typeAdapter
                                : new RuntimeTypeAdapterWrapper(context, typeAdapter, fieldType.getType());
                t.write(out, fieldValue);
            }

            @Override
            public void readField(JsonReader reader, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = typeAdapter.read(reader);
                // A null read into a primitive field is dropped, so the field keeps the value the
                // constructed instance already held instead of failing on set.
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }

            @Override
            public boolean isWritten(Object value) throws IOException, IllegalAccessException {
                if (!serialized) return false;
                Object fieldValue = field.get(value);
                return fieldValue != value; // skips a field that refers back to its owner
            }
        };
    }

    /**
     * Returns the names a field is known by: the naming policy's name when there is no
     * SerializedName, otherwise the annotation value followed by its alternates, so value "a" with
     * alternates "b" and "c" gives [a, b, c].
     */
    private List<String> getFieldNames(Field f) {
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            String name = fieldNamingPolicy.translateName(f);
            return Collections.singletonList(name);
        }
        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }

        List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
        fieldNames.add(serializedName);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    private Map<String, BoundField> getBoundFields(Gson2 context, TypeToken2<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
        // Interfaces have no instance fields to bind, so an empty map is returned.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        // Walks from the requested class up through each superclass and stops at Object, so
        // subclass fields enter the ordered map before inherited ones.
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                // excludesField returns true when the field is kept, so only a field dropped in
                // both directions is skipped here.
                boolean serialize = excludesField(field, true);
                boolean deserialize = excludesField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                // Fields must be made accessible before get and set; the field's generic type is
                // resolved against the requested type.
                field.setAccessible(true);
                Type fieldType = TypeResolver.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) serialize = false; // only serialize the default name
                    BoundField boundField = createBoundField(context, field, name,
                            TypeToken2.get(fieldType), serialize, deserialize);
                    // previous keeps the first binding this field's names displaced; if any name
                    // was already bound, whether by another field, a subclass field or a repeat
                    // among this field's own names, the class is rejected.
                    BoundField replaced = result.put(name, boundField);
                    if (previous == null) previous = replaced;
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Moves to the superclass, resolving its generic form against the current type so that
            // type arguments carry upward.
            type = TypeToken2.get(TypeResolver.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    /**
     * True only when the excluder rejects neither the field's declared type nor the field itself
     * for the given direction.
     */
    public static boolean excludeField(Field f, boolean serialize, Excluder excluder) {
        return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
    }

    @Override
    public <T> TypeAdapter2<T> create(Gson2 gson, final TypeToken2<T> type) {
        Class<? super T> raw = type.getRawType();

        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ObjectConstructor<T> constructor = constructorConstructor.get(type);
        return new ReflectiveAdapter<T>(constructor, getBoundFields(gson, type, raw));
    }

    public boolean excludesField(Field f, boolean serialize) {
        return excludeField(f, serialize, excluder);
    }

    /**
     * One JSON name bound to one field; serialized and deserialized say whether that name takes
     * part in writing and reading, and an alternate name always has serialized false.
     */
    public static abstract class BoundField {
        public final String name;
        public final boolean deserialized;
        public final boolean serialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.deserialized = deserialized;
            this.serialized = serialized;
        }

        public abstract boolean isWritten(Object value) throws IOException, IllegalAccessException;

        public abstract void writeField(JsonWriter writer, Object source) throws IOException, IllegalAccessException;

        public abstract void readField(JsonReader reader, Object target) throws IOException, IllegalAccessException;
    }

    public static final class ReflectiveAdapter<T> extends TypeAdapter2<T> {
        public final ObjectConstructor<T> objectConstructor;
        public final Map<String, BoundField> boundFields;

        public ReflectiveAdapter(ObjectConstructor<T> objectConstructor, Map<String, BoundField> boundFields) {
            this.objectConstructor = objectConstructor;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            // A JSON null is consumed and yields null without constructing an instance.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            T instance = objectConstructor.construct();

            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    BoundField field = boundFields.get(name);
                    // Names with no binding, or bound only for writing, have their values skipped,
                    // so unknown keys do not fail the read.
                    if (field == null || !field.deserialized) {
                        reader.skipValue();
                    } else {
                        field.readField(reader, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors become JsonParseException, while IllegalAccessException is
                // treated as impossible because every bound field was made accessible.
                throw new JsonParseException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            reader.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter writer, T value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }

            writer.beginObject();
            try {
                // Fields are written in map order under their bound names and only when isWritten
                // allows it, so alternate-name bindings are never written.
                for (BoundField boundField : boundFields.values()) {
                    if (boundField.isWritten(value)) {
                        writer.name(boundField.name);
                        boundField.writeField(writer, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            writer.endObject();
        }
    }
}
