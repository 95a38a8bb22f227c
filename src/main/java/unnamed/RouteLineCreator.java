/*
 * Parcelable.Creator that rebuilds Baidu map RouteLine objects from a Parcel. The untyped
 * createFromParcel and newArray forward to the typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.RouteLine;

public final class RouteLineCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createRouteLine(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newRouteLineArray(size);
    }

    public RouteLine createRouteLine(Parcel in) {
        // RouteLine's Parcel constructor reads the parcel, so its read order must match how the
        // RouteLine was written.
        return new RouteLine(in);
    }

    public RouteLine[] newRouteLineArray(int size) {
        return new RouteLine[size];
    }


}
