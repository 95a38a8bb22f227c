/*
 * Parcelable creator that rebuilds RouteStep objects through RouteStep's Parcel constructor and
 * allocates RouteStep arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.RouteStep;

public final class RouteStepCreator implements Parcelable.Creator {
    public RouteStepCreator () {}

    @Override
    public Object createFromParcel(Parcel in) {
        return createRouteStep(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newRouteStepArray(size);
    }

    public RouteStep createRouteStep(Parcel in) {
        return new RouteStep(in);
    }

    public RouteStep[] newRouteStepArray(int size) {
        // Array elements start as null.
        return new RouteStep[size];
    }

}
