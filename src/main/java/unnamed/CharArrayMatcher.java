/*
 * Declares a matcher that checks a char array against a CharSource, returning an int.
 */
package unnamed;

public interface CharArrayMatcher {
     int matchChars(char[] chars, CharSource reader);
  }
