/*
 * Parcelable creator that rebuilds PlanNode objects through the PlanNode(Parcel) constructor and
 * allocates typed PlanNode arrays. The two interface methods just delegate to parse and
 * newPlanNodeArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.route.PlanNode;

public final class PlanNodeCreator implements Parcelable.Creator<PlanNode> {
    @Override
    public PlanNode[] newArray(int i) {
        return newPlanNodeArray(i);
    }

    @Override
    public PlanNode createFromParcel(Parcel parcel) {
        return parse(parcel);
    }

    public PlanNode parse(Parcel parcel) {
        return new PlanNode(parcel);
    }

    public PlanNode[] newPlanNodeArray(int size) {
        return new PlanNode[size];
    }
}
