/*
 * Rebuilds BusLineResult objects from a Parcel and creates empty arrays of them, letting Android's
 * Parcelable machinery unmarshal that type through the untyped forwarding methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.busline.BusLineResult;

public final class BusLineResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public BusLineResult create(Parcel parcel) {
        return new BusLineResult(parcel);
    }

    public BusLineResult[] createArray(int i) {
        return new BusLineResult[i];
    }
}
