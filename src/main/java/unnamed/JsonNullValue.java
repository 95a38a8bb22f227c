/*
 * Singleton JSON null: deepCopy hands back the shared INSTANCE, and all JsonNullValue objects
 * compare equal and share one class-based hash code.
 */
package unnamed;

public final class JsonNullValue extends JsonElement2 {
    public static final JsonNullValue INSTANCE = new JsonNullValue();

    @Deprecated
    public JsonNullValue() {
        super();
    }

    @Override
    public JsonNullValue deepCopy() {
        return INSTANCE;
    }

    @Override
    public int hashCode() {
        return JsonNullValue.class.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof JsonNullValue;
    }
}
