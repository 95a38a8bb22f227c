/*
 * isSupported is true when the name starts with any entry of PREFIXES; the match is
 * case-sensitive, and a null name gives false.
 */
package unnamed;

/**
 * Which advertised names belong to patches whose PIN pairing the SDK answers itself (the
 * Vitalscout patches); other devices are left to the system pairing dialog.
 */
public class DeviceNameChecker {
    public static final String[] PREFIXES = {"Vitalscout_"};

    public static boolean isSupported(String name) {
        if (name == null) return false;
        for (String prefix : PREFIXES) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }
}
