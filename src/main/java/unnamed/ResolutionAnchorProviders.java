/*
 * Holds one shared module capability key named "ResolutionAnchorProvider", exposed both as a
 * public static field and through a getter returning that same instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ResolutionAnchorProviders {
   @NotNull
   public static final ModuleDescriptor.Capability<ResolutionAnchorProvider> resolutionAnchorProvider = new ModuleDescriptor.Capability<>("ResolutionAnchorProvider");

   @NotNull
   public static final ModuleDescriptor.Capability<ResolutionAnchorProvider> getResolutionAnchorProvider() {
      return resolutionAnchorProvider;
   }
}
