package unnamed;

/** The null checks the compiled Kotlin code calls (Kotlin's Intrinsics, as the app names them). */
public final class r55 {
    public static void vvq(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void l() {
        throw new NullPointerException();
    }
}
