/*
 * Mutable pair of route plan nodes, start and end, both null until set; each setter returns this
 * for chaining.
 */
package unnamed;

import com.baidu.mapapi.search.route.PlanNode;

public class RoutePlan {
    public PlanNode start = null;
    public PlanNode end = null;

    public RoutePlan setStart(PlanNode planNode) {
        start = planNode;
        return this;
    }

    public RoutePlan setEnd(PlanNode planNode) {
        end = planNode;
        return this;
    }
}
