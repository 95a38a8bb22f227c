/*
 * Matcher2 that accepts a string only when the whole string matches the regex, not just part of
 * it.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A matcher backed by a regex pattern.
 */
public final class PatternMatcher implements Matcher2 {
  
  public final Pattern pattern;
  
  public PatternMatcher(String pattern) {
    this(Pattern.compile(pattern));
  }

  public PatternMatcher(Pattern pattern) {
    // The String constructor already fails in Pattern.compile on null, so this check matters for
    // callers passing a Pattern.
    if (pattern == null) {
      throw new IllegalArgumentException("Null pattern");
    }
    this.pattern = pattern;
  }

  @Override
  public boolean matches(String string) {
    return pattern.matcher(string).matches();
  }
}
