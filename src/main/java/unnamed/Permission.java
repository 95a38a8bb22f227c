package unnamed;

/**
 * The answer for one runtime permission: granted, or denied with or without the system's advice
 * to explain why it is needed.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + ", shouldShowRationale=" + shouldShowRationale + "}";
    }
}
