/*
 * Rebuilds DrivingRouteLine.DrivingStep objects from a Parcel and allocates arrays of them; the
 * untyped createFromParcel and newArray overrides delegate to the typed methods, so both paths
 * yield DrivingStep instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.route.DrivingRouteLine;

public final class DrivingStepCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readDrivingStep(source);
    }

    @Override
    public Object[] newArray(int i) {
        return newDrivingStepArray(i);
    }

    public DrivingRouteLine.DrivingStep readDrivingStep(Parcel source) {
        return new DrivingRouteLine.DrivingStep(source);
    }

    public DrivingRouteLine.DrivingStep[] newDrivingStepArray(int i) {
        return new DrivingRouteLine.DrivingStep[i];
    }
}
