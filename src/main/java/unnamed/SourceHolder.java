/*
 * A Typed value that also returns another, non-null Typed as its source.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceHolder extends Typed {
      @NotNull
      Typed getSource();
   }
