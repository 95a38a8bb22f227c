package unnamed;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class NameSanitizer {
   public static final NameSanitizer INSTANCE = new NameSanitizer();
   /**
    * Matches one character at a time, so each non-letter, non-digit becomes its own underscore.
    * For example, "a  b" gives "a__b", and runs are not collapsed.
    */
   public static final TextPattern PATTERN = new TextPattern("[^\\p{L}\\p{Digit}]");

   /**
    * Converts the given {@code String} to a sanitized name.
    *
    * @param name the name to be sanitized
    * @return the name with every character that is not a letter or digit replaced by an underscore
    */
   @JvmStatic
   @NotNull
   public static final String sanitize(@NotNull String name) {
      NullChecks.checkNotNullParameter(name, "name");
      return PATTERN.replace(name, "_");
   }
}
