/*
 * Wraps a list of requirement entries looked up by navigation point index, with one shared empty
 * instance. The Companion builds instances from a requirement table, returning the shared EMPTY
 * when the table reports no requirements and otherwise wrapping the table's list.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RouteRequirements {
   
    public final List<Model.RequirementEntry> requirements;

    public static final RouteRequirements getEmpty() {
        return EMPTY;
    }
    
    @NotNull 
    public final static RouteRequirements EMPTY;
    public static final RouteRequirements.Companion companion = new RouteRequirements.Companion((ConstructorMarker)null);

    @Nullable 
    public final Model.RequirementEntry getRequirement(int navigationPointIndex) {
        return Arrays2.getOrNull(this.requirements, navigationPointIndex);
    }

    public RouteRequirements(List<Model.RequirementEntry> requirements) {
        this.requirements = requirements;
    }

    /**
     * The marker argument is ignored; this overload only delegates.
     */
    public RouteRequirements(List list, ConstructorMarker marker) {
        this(list);
    }

    static {
        // EMPTY is set once in the static initializer, so getEmpty and emptyRequirements return
        // the same object.
        EMPTY = new RouteRequirements(CollectionsHelper.emptyList());
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull 
        public final RouteRequirements emptyRequirements() {
            return RouteRequirements.getEmpty();
        }

        @NotNull 
        public final RouteRequirements fromTable(@NotNull Model.RequirementTable table) {
            NullChecks.checkParameter(table, "table");
            RouteRequirements result;
            // A zero count returns the shared EMPTY instead of allocating a new wrapper.
            if (table.getRequirementCount() == 0) {
                result = this.emptyRequirements();
            } else {
                List<Model.RequirementEntry> list = table.getRequirementList();
                NullChecks.checkExpressionValue(list, "table.requirementList");
                // The table's list is stored as given, without copying.
                result = new RouteRequirements(list, (ConstructorMarker)null);
            }

            return result;
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

    }
}
