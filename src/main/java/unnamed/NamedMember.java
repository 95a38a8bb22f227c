/*
 * Declares a named, typed member that reports its possibly null owner, static flag, contained
 * typed members and signature.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NamedMember extends Named, Typed {

    @Nullable
    Owner getOwner();

    boolean isStatic();

    @NotNull
    List<Typed> getMembers();

    @NotNull
    String getName();

    @NotNull
    String getSignature();
}
