/*
 * Renders a stack of nesting entries as a path string that starts with $.
 */
package unnamed;

public final class PathFormatter {
    public static final int KIND_FIELD = 3;
    public static final int KIND_FIELD_ALT = 4;
    public static final int KIND_INDEX = 1;
    public static final int KIND_INDEX_ALT = 2;
    public static final int KIND_METHOD = 6;
    public static final int KIND_PROPERTY = 5;
    public static final int KIND_DOCUMENT = 7;
    public static final int KIND_CLOSED = 8;

    // Builds a path string such as "$.name[0]" from the given stack of kinds.
    public static String describePath(int size, int[] kinds, String[] names, int[] indices) {
        StringBuilder sb = new StringBuilder();
        sb.append('$');
        for (int i = 0; i < size; i++) {
            int kind = kinds[i];
            // Kinds 1 and 2 are index entries shown as their index in brackets; for example kinds
            // {3,1}, names {"name",null} and indices {0,0} give $.name[0].
            if (kind == 1 || kind == 2) {
                sb.append('[');
                sb.append(indices[i]);
                sb.append(']');
            } else if (kind == 3 || kind == 4 || kind == 5) {
                sb.append('.');
                if (names[i] != null) {
                    sb.append(names[i]);
                }
            }
        }
        return sb.toString();
    }
}
