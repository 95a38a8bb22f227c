package unnamed;

/**
 * Declaration order fixes ordinal() and values(), so reordering changes both.
 */
public enum ResizeMode {
   PASS_THROUGH,
   FULL,
   SPECIAL,
   UNBOUNDED_IN,
   ERROR,
   NONE;
}
